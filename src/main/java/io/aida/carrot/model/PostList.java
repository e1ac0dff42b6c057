package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;

import static io.aida.carrot.utils.JsonUtils.*;

public class PostList extends ArrayList<Post>
{
	public PostList() {}

	public PostList(Collection<? extends Post> objects)
	{
		super(objects);
	}

	/**
	 * Creates one Post per array element, in array order; nothing is sorted.
	 */
	public PostList(JSONArray jsonArray)
	{
		int n = jsonArray.length();
		for (int i = 0; i < n; i++)
			this.add(new Post(getJsonObjectAt(jsonArray, i)));
	}
}
