package io.aida.carrot.activities.agenda;

/***
 * Session Tabs
 */
enum SessionTab {
	/**
	 * The two tabs of the session screen. currentTab holds one of these.
	 */
	Ratings, Questions
}
