/*
 * Holds exhibitors sorted by the first letter of their names, with a side list of the distinct
 * initials in that sorted order. Every public constructor and replaceWith calls buildIndex after
 * filling the list, which keeps initials in step with the contents. The filters collect matches
 * into a scratch list and wrap it in a new, indexed list.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorList extends ArrayList<Exhibitor>{

    /**
     * Leaves initials null; it is used only for scratch lists that an indexing constructor then
     * wraps.
     */
    private ExhibitorList() {
    }

    public ExhibitorList(JSONArray jExhibitors){
        super();
        for (int i = 0; i < jExhibitors.length(); i++){
            JSONObject jEventExhibitor = JsonUtils.getJsonObjectAt(jExhibitors, i);
            Exhibitor exhibitor = null;
            try {
                exhibitor = new Exhibitor(jEventExhibitor);
                add(exhibitor);
            } catch (JSONException jsonexc) {
                // skip invalid exhibitor
            }
        }
        buildIndex();
    }

    /**
     * Collections.sort is stable, so names that share a first letter keep their earlier order. For
     * example, Bolt, apple, Avon sort to apple, Avon, Bolt, with initials [A, B].
     */
    private void buildIndex() {
        Collections.sort(this, new ExhibitorNameComparator(
                this));
        initials = new ArrayList<String>();
        for (Exhibitor allExhibitor :this) {
            if (!initials.contains(allExhibitor.getInitial())){
                initials.add(allExhibitor.getInitial());
            }
        }
    }

    public ExhibitorList(ExhibitorList exhibitorList) {
        super();
        addAll(exhibitorList);
        buildIndex();
    }

    public ExhibitorList(List<Exhibitor> exhibitorList) {
        super();
        addAll(exhibitorList);
        buildIndex();
    }

    private ArrayList<String> initials;

    public void replaceWith(ExhibitorList incomingList) {
        clear();
        addAll(incomingList);
        buildIndex();

    }

    /**
     * Returns the position of the item's initial within initials; in the example above, index 2
     * (Bolt) gives 1.
     */
    public long getInitialIndex(int itemIndex) {
        Exhibitor item = get(itemIndex);
        return initials.indexOf(item.getInitial());
    }

    /**
     * Matches a case-insensitive substring of the name, so an empty filter keeps every exhibitor.
     */
    public ExhibitorList filterByName(String filtertext) {
        ExhibitorList exhibitors = new ExhibitorList();
        for (Exhibitor exhibitor: this){
            if (exhibitor.getName().toLowerCase().contains(filtertext.toLowerCase())){
                exhibitors.add(exhibitor);
            }
        }
        return new ExhibitorList(exhibitors);
    }

    /**
     * Makes a shallow copy: a new indexed list that holds the same Exhibitor objects.
     */
    public ExhibitorList copy() {
        return new ExhibitorList(this);
    }

    public List<String> getTagNames() {
        // builds list of all tags in a given exhibitor list
        Set<String> tagSet = new HashSet<String>();
        for (Exhibitor exhibitor:this){
            tagSet.addAll(exhibitor.getTagList());
        }
        ArrayList<String> tagList = new ArrayList<String>();
        tagList.addAll(tagSet);
        Collections.sort(tagList);
        // "All" is always placed first, ahead of the sorted distinct tags, and filterByTag treats
        // it as no filter.
        tagList.add(0, "All");
        return tagList;
    }

    /**
     * For null, empty or "All" this returns this list itself, not a copy; any other tag gives a
     * new indexed list.
     */
    public ExhibitorList  filterByTag(String tag) {
        if (tag == null || tag.isEmpty() || tag.equals("All")){
            return this;
        } else {
            ExhibitorList exhibitors = new ExhibitorList();
            for (Exhibitor exhibitor:this){
                if (exhibitor.hasTag(tag)){
                    exhibitors.add(exhibitor);
                }
            }
            return new ExhibitorList(exhibitors);
        }
    }
}
