/*
 * Parses one event edition from a JSONObject into final fields: scalar details, a start and end
 * date read as UTC, and lists of tracks, speakers, schedule items, categories, sponsors,
 * exhibitors, venue maps, buildings, albums and helplines. Most other methods either return a
 * field as is or scan one list for the first element that matches, returning null when none does.
 * Speakers, tracks, buildings and schedule items receive this edition while it is still being
 * built. Once everything is loaded, the schedule items are sorted by start time and an
 * AgendaBuilder is made from the finished edition. Day and tag queries then filter that sorted
 * list.
 */
package io.aida.carrot.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.aida.carrot.e.agenda.AgendaBuilder;
import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Edition extends JsonModel{
    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getEditionId() {
        return editionId;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public List<Building> getLocations() {
        return locations;
    }

    /**
     * Returns the first building, in the order of the locations array, whose containsBeacon
     * accepts the uuid/major/minor triple, or null if none does; the locations list is never
     * re-sorted.
     */
    public Building findLocation(String uuid, int major, int minor) {
        for (Building location: locations){
            if (location.containsBeacon(uuid, major, minor)){
                return location;
            }
        }
        return null;
    }

    /**
     * Uses the same first-match scan as findLocation, but tests matchesIdentity against the name;
     * returns null when nothing matches.
     */
    public Building findLocationByName(String name) {
        for (Building location: locations){
            if (location.matchesIdentity(name)){
                return location;
            }
        }
        return null;
    }

    public AgendaBuilder getAgenda() {
        return agenda;
    }

    public PhotoCollection getCatalogues() {
        return catalogues;
    }

    public PhotoList getSplashImages() {
        return splashImages;
    }

    public List<ScheduleItem> getItems() {
        return items;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public SponsorList getSponsors() {
        return sponsors;
    }

    public ExhibitorList getExhibitors() {
        return exhibitors;
    }

    public List<Speaker2> getSpeakers() {
        return speakers;
    }

    public List<io.aida.carrot.model.Category> getItemCategories() {
        return itemCategories;
    }

    public List<Contact> getHelplines() {
        return helplines;
    }

    /**
     * Each field is final and assigned once in the constructor, but the getters hand out the list
     * objects themselves, so callers share and can change them.
     */
    final private int editionId;
    final private String title;
    final private Date startDate;
    final private Date endDate;
    final private List<Track> tracks;
    final private List<ScheduleItem> items;
    final private List<Category> itemCategories;
    final private SponsorList sponsors;
    final private ExhibitorList exhibitors;
    final private List<Speaker2> speakers;
    final private List<Building> locations;
    final private List<Contact> helplines;

    final private List<Room> albums;

    final private PhotoCollection catalogues;
    final private String venueName;
    final private String address;
    final private String city;
    final private String state;
    final private Double latitude;
    final private Double longitude;
    final private String organizerPhone;
    final private String organizerEmail;
    final private String organizerWebsite;
    /**
     * Read from issue_types as a SpeakerList; findIssueType searches it.
     */
    final private SpeakerList issueTypes;


    @Override
    public String toString() {
        // Prints only a subset of the fields, and prints each list through its own toString.
        return "Edition{" +
                "editionId=" + editionId +
                ", title='" + title + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", tracks=" + tracks +
                ", items=" + items +
                ", sponsors=" + sponsors +
                ", speakers=" + speakers +
                ", version=" + version +
                ", address=" + address +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Items are sorted by start time at the end of the constructor, so when several items match,
     * the earliest-starting one is returned; returns null when none matches.
     */
    public ScheduleItem findItem(String identity) {
        for (ScheduleItem item:items){
            if (item.matchesIdentity(identity)){
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike the other finders, this returns null for a null identity before scanning, so
     * matchesIdentity is never called with null here.
     */
    public Category findItemCategory(String identity) {
        if (identity != null){
            for (Category category:itemCategories){
                if (category.matchesIdentity(identity)){
                    return category;
                }
            }
        }
        return null;

    }

    /**
     * True only when both boxed coordinates are non-null; one without the other counts as no
     * coordinates.
     */
    public boolean hasCoordinates() {
        return latitude != null && longitude != null;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public VenueList getVenueMaps() {
        return venueMaps;
    }

    public String getDescription() {
        return description;
    }

    public String getOrganizerWebsite() {
        return organizerWebsite;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public ExhibitList getAttractions() {
        return attractions;
    }

    public SectionList getFaqs() {
        return faqs;
    }

    public String getDateRangeText() {
        // The pattern gives an unpadded day, the full month name and the year, and the two dates
        // are joined with " - ". This formatter uses the default locale and time zone, while the
        // dates were parsed as UTC, so a time near midnight UTC can show as the neighbouring day.
        SimpleDateFormat sdf = new SimpleDateFormat( "d MMMM y");
        return sdf.format(startDate) + " - " + sdf.format(endDate);
    }

    /**
     * Takes the text after the last '/' and before any '?', so "a/b/cover.png?v=2" and
     * "a/b/cover.png" give "cover.png".
     */
    public String getCoverImageName() {
        // A null coverUrl gives null, not an empty name.
        return coverUrl != null ?
                coverUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    /**
     * Follows the same rule as the cover name: the part after the last '/' and before any '?'.
     */
    public String getStartupSoundName() {
        return startupSoundUrl != null ?
                startupSoundUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public Boolean getQanda() {
        return qanda;
    }

    public Boolean getQrCode() {
        return qrCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getStartupSoundUrl() {
        return startupSoundUrl;
    }

    /**
     * Covers four cases by whether city and state are non-empty. No city but a state gives the
     * state. City "X" with state "Y" gives "X, Y". Neither gives "". A city with no state falls to
     * the last branch and gives the city alone.
     */
    public String getLocationText() {
        String city = getCity();
        String state = getState();

        if ((city == null || city.isEmpty()) && state != null && !state.isEmpty()){
            return state;
        } else if ((city == null || city.isEmpty()) || (state != null && !state.isEmpty())){
            // Reached either with both filled, which gives the joined form, or with neither, which
            // gives an empty string.
            return  city != null && !city.isEmpty() ? city + ", " + state : "";
        } else {
            return city;
        }
    }

    /**
     * ExhibitorList keeps exhibitors sorted by first letter, so if more than one matches, the
     * first in that order wins.
     */
    public Exhibitor findExhibitor(String identity) {
        for (Exhibitor exhibitor:exhibitors){
            if (exhibitor.matchesIdentity(identity)){
                return exhibitor;
            }
        }
        return null;
    }

    public Venue findVenueMap(String identity) {
        for (Venue venueMap:venueMaps){
            if (venueMap.matchesIdentity(identity)){
                return venueMap;
            }
        }
        return null;
    }

    /**
     * Keeps only the exhibitors whose booth map has been set through setBoothMap. The new
     * ExhibitorList re-sorts them and rebuilds its initials, but shares the same Exhibitor objects
     * with the full list.
     */
    public ExhibitorList getMappedExhibitors() {
        ArrayList<Exhibitor> mappedExhibitors = new ArrayList<Exhibitor>();
        for (Exhibitor exhibitor:exhibitors){
            if (exhibitor.getBoothMap()!=null){
                mappedExhibitors.add(exhibitor);
            }
        }
        return new ExhibitorList(mappedExhibitors);
    }

    /**
     * Narrows the day's items to those that carry selectedTag; a null or empty tag returns the
     * day's items unfiltered. Both paths return a fresh list, so changing the result does not
     * touch items.
     */
    public List<ScheduleItem> getItemsOn(Date activeDate, String selectedTag) {
        List<ScheduleItem> dateItems = getItemsOnDate(activeDate);
        if (selectedTag != null && !selectedTag.isEmpty()) {
            ArrayList<ScheduleItem> tagItems = new ArrayList<>();
            for (ScheduleItem item:dateItems){
                if (item.hasTag(selectedTag)){
                    tagItems.add(item);
                }
            }
            return tagItems;
        } else {
            return dateItems;
        }
    }

    /**
     * Compares with Date.equals, so activeDate must be the exact instant that getStartDay returns,
     * not just any time on that day. The result keeps the start-time order of items.
     */
    private List<ScheduleItem> getItemsOnDate(Date activeDate) {
        ArrayList<ScheduleItem> dateItems = new ArrayList<>();
        for (ScheduleItem item:items){
            if (item.getStartDay().equals(activeDate)){
                dateItems.add(item);
            }
        }
        return dateItems;
    }

    public FaqSection findFaq(String identity) {
        for (FaqSection faq:faqs){
            if (faq.matchesIdentity(identity)){
                return faq;
            }
        }
        return null;
    }

    public Speaker findIssueType(String identity) {
        for (Speaker issueType:issueTypes){
            if (issueType.matchesIdentity(identity)){
                return issueType;
            }
        }
        return null;
    }

    public List<Room> getAlbums() {
        return albums;
    }

    public Exhibit findAttraction(String identity) {
        for (Exhibit attraction:attractions){
            if (attraction.matchesIdentity(identity)){
                return attraction;
            }
        }
        return null;
    }

    /**
     * Collects each distinct tag in first-seen order, so because items are sorted by start time,
     * the tags of earlier items come first. The List.contains check makes this quadratic in the
     * number of tags.
     */
    public List<String> getItemTags() {
        List<String> foundTags = new ArrayList<String>();
        for (ScheduleItem item:items){
            for (String tag:item.getTags().getTags()) {
                if (!foundTags.contains(tag)) {
                    foundTags.add(tag);
                }
            }
        }
        return foundTags;
    }

    public SocialLinks getSocialContent() {
        return socialContent;
    }

    public SpeakerList getIssueTypes() {
        return issueTypes;
    }

    public Speaker2 findSpeaker(String speakerIdentity) {
        for (Speaker2 speaker:speakers){
            if (speaker.matchesIdentity(speakerIdentity)){
                return speaker;
            }
        }
        return null;
    }

    public EditionTheme getEditionTheme() {
        return editionTheme;
    }

    /**
     * Zero when issue_reminder_time was absent from the JSON.
     */
    public int getIssueReminderTime() {
        return issueReminderTime;
    }

    public FeatureList getFeatureSelections() {
        return featureSelections;
    }

    /**
     * Throws ParseException when start_date or end_date does not match the pattern. The order of
     * the steps below matters, because later objects are built from earlier ones.
     */
    public Edition(JSONObject jEdition) throws ParseException {
        // Hands the raw JSON text to JsonModel before any field is read.
        super(jEdition.toString());

        editionId = JsonUtils.getInteger(jEdition, "edition_id");
        title = JsonUtils.getString(jEdition, "title");
        version = JsonUtils.getInteger(jEdition, "version");
        address = JsonUtils.getString(jEdition, "address");

        city = JsonUtils.getString(jEdition, "city");
        venueName = JsonUtils.getString(jEdition, "venue_name");
        state = JsonUtils.getString(jEdition, "state");
        organizerPhone = JsonUtils.getString(jEdition, "organizer_phone");
        organizerEmail = JsonUtils.getString(jEdition, "organizer_email");
        organizerWebsite = JsonUtils.getString(jEdition, "organizer_website");
        description = JsonUtils.getString(jEdition, "description");
        coverUrl = JsonUtils.getString(jEdition, "cover_url");
        latitude = JsonUtils.getDouble(jEdition, "latitude");
        longitude = JsonUtils.getDouble(jEdition, "longitude");
        qanda = JsonUtils.getBoolean(jEdition, "qanda");
        qrCode = JsonUtils.getBoolean(jEdition, "qr_code");
        loginType = JsonUtils.getString(jEdition, "login_type");
        startupSoundUrl = JsonUtils.getString(jEdition, "startup_sound_url");
        // A missing issue_reminder_time becomes 0 instead of failing on unboxing; the key is
        // looked up twice, once for the null test and once for the value.
        int readIssueReminderTime = JsonUtils.getInteger(jEdition, "issue_reminder_time") == null ? 0 :
                JsonUtils.getInteger(jEdition, "issue_reminder_time");
        issueReminderTime = (readIssueReminderTime);
        // The 'Z' is quoted, so it is matched as a literal letter; the formatter's zone is set to
        // UTC so the time is read as UTC. Text that doesn't match the pattern throws
        // ParseException out of this constructor.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateText;
        dateText = JsonUtils.getString(jEdition, "start_date");
        startDate = sdf.parse(dateText);
        dateText = JsonUtils.getString(jEdition, "end_date");
        endDate = sdf.parse(dateText);

        // The lists start empty and are filled by the loops below, so a child constructor that
        // receives this sees the lists that come after it still empty.
        tracks = new ArrayList<Track>();
        speakers = new ArrayList<Speaker2> ();
        items = new ArrayList<ScheduleItem >();
        locations = new ArrayList<Building>();
        itemCategories = new ArrayList<Category >();
        helplines = new ArrayList<Contact>();
        albums = new ArrayList<Room>();

        JSONArray jCatalogues = JsonUtils.getJsonArray(jEdition, "catalogues");
        // Catalogues must exist before the albums loop, because each Room is given
        // catalogues.getPhotos().
        catalogues = new PhotoCollection(jCatalogues);
        JSONArray additionalAlbums = JsonUtils.getJsonArray(jEdition, "albums");
        for (int i = 0; i < additionalAlbums.length(); i++) {
            JSONObject jAlbum  = JsonUtils.getJsonObjectAt(additionalAlbums, i);
            albums.add(new Room(jAlbum, catalogues.getPhotos()));
        }
        JSONArray splashImages = JsonUtils.getJsonArray(jEdition, "splash_images");
        this.splashImages = new PhotoList(splashImages);
        JSONArray attractions = JsonUtils.getJsonArray(jEdition, "attractions");
        this.attractions = new ExhibitList(attractions);
        JSONArray issueTypes = JsonUtils.getJsonArray(jEdition, "issue_types");
        this.issueTypes = new SpeakerList(issueTypes);
        JSONArray featureSelections = JsonUtils.getJsonArray(jEdition, "feature_selections");
        this.featureSelections = new FeatureList(featureSelections);
        JSONObject socialContent = JsonUtils.getJsonObject(jEdition, "social_content");
        this.socialContent = new SocialLinks(socialContent);
        JSONObject editionThemes = JsonUtils.getJsonObject(jEdition, "edition_theme");
        this.editionTheme = new EditionTheme(editionThemes);

        JSONArray faqs = JsonUtils.getJsonArray(jEdition, "faqs");
        this.faqs = new SectionList(faqs);

        JSONArray jSponsors = JsonUtils.getJsonArray(jEdition, "sponsors");
        SponsorList inputSponsors = new SponsorList(jSponsors);
        sponsors = inputSponsors;
        JSONArray jExhibitors = JsonUtils.getJsonArray(jEdition, "exhibitors");
        ExhibitorList inputExhibitors = new ExhibitorList(jExhibitors);
        exhibitors = inputExhibitors;
        JSONArray jVenueMaps = JsonUtils.getJsonArray(jEdition, "venue_maps");
        // Venue maps are built after the exhibitors because VenueList receives that same exhibitor
        // list.
        VenueList inputVenueMaps = new VenueList(jVenueMaps, inputExhibitors);
        venueMaps = inputVenueMaps;
        JSONArray jSpeakers = JsonUtils.getJsonArray(jEdition, "speakers");
        for (int i = 0; i < jSpeakers.length(); i++){
            JSONObject jSpeaker = JsonUtils.getJsonObjectAt(jSpeakers, i);
            // Speaker2, Track, Building and ScheduleItem each get this edition mid-construction.
            // Speakers come first and items last, and while they are built the helplines are still
            // empty and the agenda is still null.
            Speaker2 speaker = new Speaker2(jSpeaker, this);
            speakers.add(speaker);
        }
        JSONArray jTracks = JsonUtils.getJsonArray(jEdition, "tracks");
        for (int i = 0; i < jTracks.length(); i++){
            JSONObject jTrack = JsonUtils.getJsonObjectAt(jTracks, i);

            Track track = new Track(jTrack, this);
            tracks.add(track);
        }
        JSONArray jBuildings = JsonUtils.getJsonArray(jEdition, "locations");
        for (int i = 0; i < jBuildings.length(); i++){

            JSONObject jLocation = JsonUtils.getJsonObjectAt(jBuildings, i);
            Building location = new Building(jLocation, this);

            locations.add(location);
        }

        // Categories load before items, so itemCategories is already filled when each ScheduleItem
        // is constructed.
        JSONArray jEventCategories = JsonUtils.getJsonArray(jEdition, "item_categories");
        for (int i = 0; i < jEventCategories.length(); i++){
            JSONObject category = JsonUtils.getJsonObjectAt(jEventCategories, i);
            itemCategories.add(new Category(category));
        }

        JSONArray jItems = JsonUtils.getJsonArray(jEdition, "items");
        for (int i = 0; i < jItems.length(); i++){
            JSONObject jItem = JsonUtils.getJsonObjectAt(jItems, i);

            ScheduleItem item = new ScheduleItem(jItem, this);

            items.add(item);
        }

        JSONArray jHelplines = JsonUtils.getJsonArray(jEdition, "helplines");
        for (int i = 0; i < jHelplines.length(); i++){
            JSONObject jHelpline = JsonUtils.getJsonObjectAt(jHelplines, i);
            Contact helpline = new Contact(jHelpline);
            helplines.add(helpline);
        }
        // Sorts items by start time only after all of them are loaded. findItem, getItemsOn and
        // getItemTags return results in this order.
        Collections.sort(this.items, new ItemDateComparator(this));

        // The agenda is built last, from the fully loaded and sorted edition.
        agenda = new AgendaBuilder(this);
    }

    /**
     * These fields are declared after the constructor but, like those above, are final and
     * assigned once in it.
     */
    private final int version;
    private final AgendaBuilder agenda;
    private final String description;
    private final String coverUrl;
    private final Boolean qanda;
    private final Boolean qrCode;
    private final String loginType;
    private final String startupSoundUrl;
    private final int issueReminderTime;
    private final ExhibitList attractions;
    private final FeatureList featureSelections;
    private final SocialLinks socialContent;
    private final EditionTheme editionTheme;
    private final SectionList faqs;
    private final PhotoList splashImages;
    private final VenueList venueMaps;
}
