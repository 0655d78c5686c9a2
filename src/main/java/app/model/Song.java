/*
 * Holds one song as public mutable fields filled by the constructor: its id, lyrics name and
 * lyrics text, url, partner and audio size.
 */
package app.model;

public class Song {
    public int id;
    public String lyricsName;
    public String lyrics;
    public String url;
    public String partner;
    public int audioSize;

    public Song(int id, String lyricsName, String lyrics, String url, String partner, int audioSize) {
        this.id = id;
        this.lyricsName = lyricsName;
        this.lyrics = lyrics;
        this.url = url;
        this.partner = partner;
        this.audioSize = audioSize;
    }
}
