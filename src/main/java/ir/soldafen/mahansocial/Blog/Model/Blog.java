/*
 * Holds one blog entry's title, text, timestamp, author name and image as strings.
 */
package ir.soldafen.mahansocial.Blog.Model;

public class Blog {
    private String title;
    private String text;
    private String time_stamp;
    private String full_name;
    private String user_image;
}
