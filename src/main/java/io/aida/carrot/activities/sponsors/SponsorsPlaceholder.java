/*
 * Empty class with no members.
 */
package io.aida.carrot.activities.sponsors;

class SponsorsPlaceholder {
}
