/*
 * Parses a quiz from JSON with its questions, tags, publish date and a time limit, and shows it in
 * the feed under the fixed title "Quiz". Each QuizQuestion is built in array order from
 * quiz_questions, and feed ordering uses published_at with the newest first.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import static io.aida.carrot.utils.JsonUtils.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz extends JsonModel implements Taggable, FeedItem
{
	private final int id;
	private final String title;
	private final int editionId;
	private final String description;
	private final Date publishedAt;
	private final Integer time;
	private final TagSet tags;
	private final List<QuizQuestion> questions;

	public Quiz(JSONObject jsonObject)
	{
		super(jsonObject.toString());
		
		this.id = getInteger(jsonObject, "id");
		this.title = getString(jsonObject, "title");
		this.editionId = getInteger(jsonObject, "edition_id");
		this.description = getString(jsonObject, "description");
		this.publishedAt = getDate(jsonObject, "published_at");
		// The time key holds the limit, not a timestamp; the feed time comes from published_at.
		this.time = getInteger(jsonObject, "time");
		this.tags = new TagSet(getString(jsonObject, "tags"));

		JSONArray questionArray = getJsonArray(jsonObject, "quiz_questions");
		this.questions = new ArrayList<>();
		for (int k = 0; k < questionArray.length(); k++)
			this.questions.add(new QuizQuestion(getJsonObjectAt(questionArray, k)));
	}

	public int getId()
	{
		return id;
	}

	public String getQuizTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public Date getPublishedAt()
	{
		return publishedAt;
	}

	public Integer getTimeLimit()
	{
		return time;
	}

	public List<QuizQuestion> getQuestions()
	{
		return questions;
	}

	public int getEditionId()
	{
		return editionId;
	}

    @Override
    public TagSet getTags()
    {
        return tags;
    }

    @Override
    public Date getFeedTime()
    {
        return publishedAt;
    }

    @Override
    public String getText()
    {
        return title;
    }

    @Override
    public String getTitle()
    {
        return "Quiz";
    }

    @Override
    public int getIconResId()
    {
        return R.drawable.quiz_timeline;
    }

    @Override
    public String getTypeName()
    {
        return "Quiz";
    }

    public String getDurationText()
    {
        // Formats the limit as a count of seconds, e.g. 90 gives "90 seconds"; a null limit prints
        // "null seconds", since %d renders a null argument as "null".
        return String.format("%d seconds", time);
    }

    @Override
    public int compareTo(Object another)
    {
        if (!(another instanceof FeedItem))
            throw new RuntimeException("Incompatible comparison");

        FeedItem feedItem = (FeedItem)another;
        // Compares publish dates, so later quizzes come first when sorted; equal dates give 0.
        return this.getFeedTime().equals(feedItem.getFeedTime()) ? 0
                : this.getFeedTime().before(feedItem.getFeedTime()) ? 1 : -1;
    }
}
