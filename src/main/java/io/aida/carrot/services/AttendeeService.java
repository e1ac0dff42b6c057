/*
 * Four public entry points build a JSON body and share signIn. signIn posts the body to the
 * edition's attendee endpoint, maps the status to a SignUpResult, stores the returned attendee and
 * records the identity and token in AppPrefs. Ratings live in RatingRepository, and uploadRatings
 * posts the unsent ones one at a time with the attendee's credential. Lookups and saves go
 * straight to the two repositories created in the constructor.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Feedback;
import io.aida.carrot.repository.AttendeesRepository;
import io.aida.carrot.repository.RatingRepository;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.HttpHelper;
import io.aida.carrot.utils.JsonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Signs attendees in or up against the server and keeps the signed-in attendee and the session
 * ratings. The sign-in calls block, so they run in tasks. A refusal (409) gives CONFLICT, any other
 * failure null.
 */
public class AttendeeService {
    private final Context context;
    private final AttendeesRepository attendeesRepository;
    private final RatingRepository ratingRepository;

    public AttendeeService(Context context) {
        this.context = context;
        this.attendeesRepository = new AttendeesRepository(context);
        this.ratingRepository = new RatingRepository(context);
    }

    public Attendee findAttendee(String identity) {
        return attendeesRepository.getAttendee(identity);
    }

    public Attendee saveAttendee(String identity, String firstName, String lastName, String designation, String companyName, String website, String mobile, String email, String authToken, String fbId, String fbFirstName, String fbMiddleName, String fbLastName, String fbEmail, String tags) {
        // Passes false as the last flag; signIn instead works out that flag from whether an
        // attendee with identity "XXX" is stored.
        return attendeesRepository.saveAttendee(identity, firstName, lastName, designation, companyName, website, mobile, email, authToken, fbId, fbFirstName, fbMiddleName, fbLastName, fbEmail, tags, false);
    }

    public SignUpResult authWithEmail(int eventId, int editionId, String email, String pin) throws JSONException, IOException {
        // Email and phone sign-in share the sign_in action and differ only in the key of the first
        // field.
        return signIn(eventId, editionId, "sign_in", new JSONObject().put("email", email).put("pin", pin));
    }

    public SignUpResult authWithPhone(int eventId, int editionId, String phone, String pin) throws JSONException, IOException {
        return signIn(eventId, editionId, "sign_in", new JSONObject().put("mobile", phone).put("pin", pin));
    }

    public SignUpResult signUpWithEmail(int eventId, int editionId, String email, String name) throws JSONException, IOException {
        // Sign-up sends only the email and first name; no pin is sent.
        return signIn(eventId, editionId, "sign_up", new JSONObject().put("email", email).put("first_name", name));
    }

    public SignUpResult signUpWithFacebook(int eventId, int editionId, String fbId, String accessToken, String firstName, String lastName, String gender, String email) throws JSONException, IOException {
        JSONObject body = new JSONObject().put("fb_id", fbId).put("access_token", accessToken).put("first_name", firstName)
                .put("last_name", lastName).put("gender", gender).put("email", email);
        return signIn(eventId, editionId, "facebook", body);
    }

    /**
     * A successful reply is the attendee record; it replaces a profile saved before sign-in
     * (identity "XXX") and becomes the signed-in identity.
     */
    private SignUpResult signIn(int eventId, int editionId, String action, JSONObject body) throws JSONException, IOException {
        // The ids are formatted into the path, and the action picks sign_in, sign_up or facebook.
        String url = String.format("https://api.example/events/%s/editions/%s/attendees/%s.json", eventId, editionId, action);
        // Posted with no credential, because the attendee has no token yet.
        HttpResponse response = HttpHelper.httpPost(url, body.toString(), null);
        // A null response gives null, as does any status other than 200 and 409.
        if (response == null) return null;
        int status = response.getStatusLine().getStatusCode();
        // Tested before the 200 check, so a refusal comes back as CONFLICT instead of null.
        if (status == 409) return SignUpResult.CONFLICT;
        if (status != 200) return null;
        // The body is read as UTF-8 and must be a JSON object; otherwise JSONException reaches the
        // caller and nothing is saved.
        JSONObject a = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        String identity = JsonUtils.getString(a, "identity");
        String token = JsonUtils.getString(a, "authentication_token");
        // Each field is passed on as JsonUtils.getString returns it. The last argument is true
        // when a placeholder attendee with identity "XXX" is stored.
        attendeesRepository.saveAttendee(identity, JsonUtils.getString(a, "first_name"), JsonUtils.getString(a, "last_name"),
                JsonUtils.getString(a, "designation"), JsonUtils.getString(a, "company_name"), JsonUtils.getString(a, "website"),
                JsonUtils.getString(a, "mobile"), JsonUtils.getString(a, "email"), token, JsonUtils.getString(a, "fb_id"),
                JsonUtils.getString(a, "fb_first_name"), JsonUtils.getString(a, "fb_middle_name"), JsonUtils.getString(a, "fb_last_name"),
                JsonUtils.getString(a, "fb_email"), JsonUtils.getString(a, "tags"), findAttendee("XXX") != null);
        // Set only after the attendee is saved. ConnectMessageService and ContactService later
        // build their credentials from these two stored values.
        AppPrefs.setIdentity(identity, context);
        AppPrefs.setToken(token, context);
        return SignUpResult.SUCCESS;
    }

    public Feedback getFeedback(int editionId, String itemId) {
        return ratingRepository.findRating(editionId, itemId);
    }

    public void saveFeedback(int editionId, String itemId, Feedback feedback) {
        // Stored as the feedback's toString text, which uploadRatings later parses back as a JSON
        // object.
        ratingRepository.save(editionId, itemId, feedback.toString());
    }

    /**
     * Posts each unsent rating (blocking) and marks the accepted ones clean; returns those.
     */
    public List<Feedback> uploadRatings(String identity, String token, int eventId, int editionId, String deviceId) throws JSONException {
        List<Feedback> uploaded = new ArrayList<>();
        // One post per dirty rating. A failure is logged and leaves the rating dirty, so the next
        // call tries it again.
        for (Feedback feedback : ratingRepository.findDirty()) {
            // The feedback title is the item segment of the URL.
            String url = String.format("https://api.example/events/%s/editions/%s/items/%s/ratings.json", eventId, editionId, feedback.getTitle());
            // The stored JSON gains the device id before it is sent. A stored text that is not a
            // JSON object throws JSONException out of the loop, and the remaining ratings are left
            // unsent.
            JSONObject body = new JSONObject(feedback.toString()).put("device_id", deviceId);
            // The credential has the form "A:" + identity + ":" + token, the same as in the other
            // services.
            HttpResponse response = HttpHelper.httpPost(url, body.toString(), "A:" + identity + ":" + token);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                // Only a 200 reply marks the rating clean and adds it to the returned list.
                ratingRepository.markClean(feedback);
                uploaded.add(feedback);
            } else {
                Log.e("AttendeeService", "Rating upload failed for item " + feedback.getTitle());
            }
        }
        return uploaded;
    }
}
