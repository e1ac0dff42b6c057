/*
 * A plain ArrayList of LocalUserImage objects with no added behavior.
 */
package io.aida.carrot.model;

import java.util.ArrayList;

public class LocalUserImageList extends ArrayList<LocalUserImage>
{
}
