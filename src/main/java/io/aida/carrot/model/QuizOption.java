/*
 * One quiz option: id, text and whether it is the correct answer, all read once from JSON.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class QuizOption extends JsonModel implements Serializable
{
	private final int id;
	private final String text;
	private final boolean correct;

	public QuizOption(JSONObject jsonObject)
	{
		super(jsonObject.toString());
		this.id = getInteger(jsonObject, "id");
		this.text = getString(jsonObject, "text");
		this.correct = getBoolean(jsonObject, "is_correct_answer");
	}

	public int getId()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}

    public boolean isCorrect()
    {
        return correct;
    }

    @Override
	public String toString()
	{
		// Returns only the text, so an adapter that shows items through toString, such as
		// ArrayAdapter, displays just the option text.
		return text;
	}
}
