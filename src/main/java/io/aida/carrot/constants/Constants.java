/*
 * Declares an empty final class with no members or constants.
 */
package io.aida.carrot.constants;

public final class Constants {
}
