/*
 * Base for models that keep their source JSON text. Equality, hash code and string form all come
 * from that text.
 */
package io.aida.carrot.model;

import java.io.Serializable;

public class JsonModel implements Serializable {

    protected final String json;

    public JsonModel(String json) {
        // A non-null json lets equals and hashCode call methods on it without checks.
        if (json == null) throw new RuntimeException("Json cannot be null");

        this.json = json;
    }


    @Override
    public boolean equals(Object other) {
        // Two models of different subclasses with the same JSON text are also equal.
        return this == other || ((other instanceof JsonModel) && json.equals(((JsonModel) other).json));
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return json;
    }
}
