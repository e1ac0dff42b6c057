/*
 * Holds the SQLite CREATE TABLE statements for the app's local store as string lists, one list per
 * feature group, and gathers the groups in allTables. Most tables pair an edition_id with a TEXT
 * value column, and the repositories in this package write JSON text into value and parse it back
 * on read. Tables that take writes made on the device carry an INTEGER dirty column. The
 * repositories set it to 1 on save and reset it to 0 in markSynced once a row has been sent.
 */
package io.aida.carrot.repository;

import java.util.Arrays;
import java.util.List;

public class DatabaseSchema {
    /**
     * Core tables. Several columns here are UNIQUE: contacts.mobile, attendees.identity,
     * events.event_id, editions.edition_id and topics.item_id. A second insert with the same key
     * fails, so writers of these tables must update the existing row rather than insert again.
     * notifications and tweets have no UNIQUE key on edition_id, and NotificationRepository keeps
     * one row per edition by checking before it inserts.
     */
    private static List<String> coreTables = Arrays.asList("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, identity TEXT NOT NULL,first_name TEXT NOT NULL, last_name TEXT NOT NULL, designation TEXT  NULL, company_name TEXT NULL, website TEXT  NULL, twitter TEXT  NULL, linked_in TEXT  NULL, notes TEXT  NULL, mobile TEXT NOT NULL UNIQUE, dirty INTEGER NOT NULL,edition_id INTEGER NOT NULL,email TEXT  NULL)",
            "CREATE TABLE attendees (id INTEGER PRIMARY KEY AUTOINCREMENT, identity TEXT NOT NULL UNIQUE, first_name TEXT NOT NULL, last_name TEXT NOT NULL, mobile TEXT NOT NULL, email TEXT  NULL, authentication_token TEXT  NULL, designation TEXT  NULL, company_name TEXT NULL, fb_email TEXT NULL, fb_first_name TEXT NULL, fb_middle_name TEXT NULL, fb_last_name TEXT NULL, fb_id TEXT NULL, tags TEXT  NULL, website TEXT  NULL)",
            "CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, value TEXT NOT NULL,event_id INTEGER NOT NULL UNIQUE)",
            "CREATE TABLE editions (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, version INTEGER NOT NULL,value TEXT NOT NULL,edition_id INTEGER NOT NULL UNIQUE)",
            "CREATE TABLE topics (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, item_id TEXT NOT NULL UNIQUE,edition_id INTEGER NOT NULL,value TEXT NOT NULL)",
            "CREATE TABLE notifications (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)",
            "CREATE TABLE tweets (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * item_id is UNIQUE, so there is at most one rating row per item across all editions.
     */
    private static List<String> ratingsTable = Arrays.asList("CREATE TABLE ratings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,item_id TEXT NOT NULL UNIQUE,dirty INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * location_id is UNIQUE, so each location has at most one row whatever its edition.
     */
    private static List<String> attendeeLocationsTable = Arrays.asList("CREATE TABLE attendee_locations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,location_id TEXT NOT NULL UNIQUE,dirty INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * Neither polls.edition_id nor poll_answers.poll_id is UNIQUE. PollRepository and
     * PollAnswerRepository keep them single by selecting and then updating or inserting, and their
     * readers throw if they find two rows for one key.
     */
    private static List<String> pollTables = Arrays.asList("CREATE TABLE polls (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)",
            "CREATE TABLE poll_answers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,poll_id INTEGER NOT NULL,dirty INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * rsvps.edition_id is UNIQUE, giving one RSVP status per edition, and quiz_answers.quiz_id is
     * UNIQUE, giving one answer row per quiz. start_time is declared DATETIME, which SQLite stores
     * with NUMERIC affinity rather than as a distinct date type.
     */
    private static List<String> rsvpTables = Arrays.asList("CREATE TABLE rsvps (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL UNIQUE,dirty INTEGER NOT NULL,status TEXT NOT NULL)"
            ,"CREATE TABLE quizzes (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, quiz_id INTEGER NOT NULL UNIQUE,edition_id INTEGER NOT NULL,value TEXT NOT NULL)"
            ,"CREATE TABLE quiz_answers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,quiz_id INTEGER NOT NULL UNIQUE,value TEXT NOT NULL,dirty INTEGER NOT NULL,is_completed INTEGER NOT NULL,start_time DATETIME NOT NULL)");

    private static List<String> postTables = Arrays.asList("CREATE TABLE posts (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)", "CREATE TABLE delegates (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,delegate_id INTEGER NOT NULL UNIQUE,value TEXT NOT NULL)", "CREATE TABLE connects (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, value TEXT NOT NULL)");

    private static List<String> connectMessageTables = Arrays.asList("CREATE TABLE connect_messages (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, connect_id INTEGER NOT NULL,value TEXT NOT NULL)", "CREATE TABLE connect_messages_timestamps (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, connect_id INTEGER NOT NULL,last_seen DATETIME NOT NULL)");

    private static List<String> itemRsvpsTable = Arrays.asList("CREATE TABLE item_rsvps (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,item_identity TEXT NOT NULL UNIQUE,dirty INTEGER NOT NULL,value TEXT NOT NULL)");

    private static List<String> userImagesTable = Arrays.asList("CREATE TABLE user_images (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)");

    private static List<String> sponsoredMessagesTable = Arrays.asList("CREATE TABLE sponsored_messages (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * local_user_images stores its date as TEXT, which LocalUserImageRepository fills with a
     * formatted timestamp string. Its identity has no UNIQUE constraint, so that repository's
     * exists check is the only thing that stops duplicates.
     */
    private static List<String> trackingTables = Arrays.asList("CREATE TABLE trackings (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, event_id INTEGER NOT NULL,edition_id INTEGER NOT NULL,device_id TEXT NOT NULL,attendee_id TEXT,dirty INTEGER NOT NULL,event TEXT NOT NULL,identity TEXT NOT NULL,type TEXT NOT NULL,count INTEGER NOT NULL)"
            ,"CREATE TABLE local_user_images (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,attendee_id INTEGER NOT NULL,path TEXT NOT NULL,caption TEXT NOT NULL,identity TEXT NOT NULL,date TEXT NOT NULL,dirty INTEGER NOT NULL)");

    private static List<String> timelineItemsTable = Arrays.asList("CREATE TABLE timeline_items (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,value TEXT NOT NULL)");

    private static List<String> attendeeIssuesTable = Arrays.asList("CREATE TABLE attendee_issues (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,attendee_id INTEGER NOT NULL,value TEXT NOT NULL)");

    /**
     * identity is UNIQUE across the whole table, but LocalAttendeeIssueRepository's exists check
     * also matches edition and attendee. Reusing an identity under another edition or attendee
     * therefore reaches this constraint and the insert fails. description and issue_type are NOT
     * NULL, so saving an issue with either one null also fails.
     */
    private static List<String> localAttendeeIssuesTable = Arrays.asList("CREATE TABLE local_attendee_issues (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, edition_id INTEGER NOT NULL,attendee_id INTEGER NOT NULL,date TEXT NOT NULL,issue_type TEXT NOT NULL,title TEXT,description TEXT NOT NULL,latitude TEXT,longitude TEXT,identity TEXT NOT NULL UNIQUE,path TEXT,dirty INTEGER NOT NULL)");


    /**
     * Lists the groups in a fixed order, and Arrays.asList gives fixed-size lists, so no group can
     * be appended at run time. This field must stay below the group lists, because Java rejects a
     * static initializer that refers by simple name to a static field declared later.
     */
    public static List<List<String>> allTables = Arrays.asList(coreTables, ratingsTable, attendeeLocationsTable, pollTables, rsvpTables, postTables, connectMessageTables, itemRsvpsTable, userImagesTable, sponsoredMessagesTable, trackingTables, timelineItemsTable, attendeeIssuesTable, localAttendeeIssuesTable);

}
