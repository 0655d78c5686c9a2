/*
 * A language as a numeric id and a name, both public and mutable.
 */
package app.model;

public class Language {
    public int id;
    public String name;

    public Language(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
