/*
 * Tab states for NearMeAdapter: Now lists recently entered attendees, Before lists the rest.
 */
package io.aida.carrot.adapters;

enum Tab {
	Now, Before
}
