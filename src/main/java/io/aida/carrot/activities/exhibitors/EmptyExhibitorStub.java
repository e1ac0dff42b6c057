/*
 * Declares an empty package-private class that has no fields or methods.
 */
package io.aida.carrot.activities.exhibitors;

class EmptyExhibitorStub {
}
