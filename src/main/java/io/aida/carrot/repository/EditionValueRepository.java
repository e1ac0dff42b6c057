/*
 * Repository bound to the shared writable database through BaseRepository, with a three-column
 * list of id, edition_id and value.
 */
package io.aida.carrot.repository;

import android.content.Context;

public class EditionValueRepository extends BaseRepository {

    private static final String[] columns = {
            "id",
            "edition_id",
            "value"
    };

    public EditionValueRepository(Context context) {
        super(context);
    }
}
