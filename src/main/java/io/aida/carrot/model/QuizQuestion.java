/*
 * A quiz question with its id, text and options parsed in array order from quiz_options.
 */
package io.aida.carrot.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class QuizQuestion extends JsonModel implements Serializable
{
	private final int id;
	private final String text;
	private final List<QuizOption> options;

	public QuizQuestion(JSONObject jsonObject)
	{
		super(jsonObject.toString());
		this.id = getInteger(jsonObject, "id");
		this.text = getString(jsonObject, "text");
		this.options = new ArrayList<>();
		JSONArray jsonArray = getJsonArray(jsonObject, "quiz_options");
		for (int j = 0; j < jsonArray.length(); j++)
		{
			this.options.add(new QuizOption(getJsonObjectAt(jsonArray, j)));
		}
	}

	public int getId()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}

	public List<QuizOption> getOptions()
	{
		return options;
	}

    public int getCorrectOptionId()
    {
        // Returns the id of the first option flagged correct, or -1 when none is; if several are
        // flagged, the later ones are ignored.
        for (QuizOption option : options)
        {
            if (option.isCorrect())
                return option.getId();
        }
        return -1;
    }
}
