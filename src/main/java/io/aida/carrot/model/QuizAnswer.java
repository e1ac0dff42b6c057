/*
 * Pairs a question id with the chosen option id. It can be read from JSON and written back under
 * the same two keys, so toJson output fed to the JSON constructor gives back the same pair of ids.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class QuizAnswer implements Serializable
{
	private final int questionId;
	private final int optionId;

	public QuizAnswer(JSONObject jsonObject)
	{
		// Reads the same keys that toJson writes, quiz_option_id and quiz_question_id.
		this.optionId = getInteger(jsonObject, "quiz_option_id");
		this.questionId = getInteger(jsonObject, "quiz_question_id");
	}

	public QuizAnswer(int questionId, int optionId)
	{
		this.questionId = questionId;
		this.optionId = optionId;
	}

	public int getQuestionId()
	{
		return questionId;
	}

	public int getOptionId()
	{
		return optionId;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("quiz_option_id", optionId);
		jsonObject.put("quiz_question_id", questionId);
		return jsonObject;
	}

	@Override
	public String toString()
	{
		return "QuizAnswer{" +
				"quizQuestionId=" + questionId +
				", quizOptionId=" + optionId +
				'}';
	}
}
