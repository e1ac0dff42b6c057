/*
 * Models one attendee as profile strings plus a TagSet, with identity decided by id alone. The
 * short constructor fills only id and names, leaving every other profile string at its empty
 * default and an empty TagSet. The long one takes every field and builds the TagSet from a tags
 * string. createQrCode packs the first and last name, company, email and website into a QR bitmap.
 * equals and hashCode both use only id, so two attendees with the same id but different details
 * count as the same.
 */
package io.aida.carrot.model;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;

import static io.aida.carrot.utils.StringUtils.nullToEmpty;

public class Attendee
{
    private String id = "";
    private String firstName = "";
    private String lastName = "";
    
    private String jobTitle = "";
    private String company = "";
    private String phone = "";
    private String email = "";
    private String website = "";
    private String bio = "";

    private String facebookId = "";
    private String twitterId = "";
    private String linkedinId = "";
    private String googleId = "";
    private String weiboId = "";

    private final ArrayList<String> notes = new ArrayList<>();
    
    private final TagSet tags;

    public Attendee(String id, String firstName, String lastName)
    {
        this.id = nullToEmpty(id);
        this.firstName = nullToEmpty(firstName);
        this.lastName = nullToEmpty(lastName);

        this.tags = new TagSet();
    }

    public Attendee(String id, String firstName, String lastName,
                    String jobTitle, String company, String phone, String email, String website, String bio,
                    String facebookId, String twitterId, String linkedinId, String googleId, String weiboId,
                    String tags)
    {
        // Unlike the other fields, id, firstName and bio are stored exactly as given here, without
        // going through nullToEmpty.
        this.id = id;

        this.firstName = firstName;
        this.lastName = nullToEmpty(lastName);

        this.jobTitle = nullToEmpty(jobTitle);
        this.company = nullToEmpty(company);
        this.phone = nullToEmpty(phone);
        this.email = nullToEmpty(email);

        this.website = nullToEmpty(website);
        this.bio = bio;

        this.facebookId = nullToEmpty(facebookId);
        this.twitterId = nullToEmpty(twitterId);
        this.linkedinId = nullToEmpty(linkedinId);
        this.googleId = nullToEmpty(googleId);
        this.weiboId = nullToEmpty(weiboId);
        
        this.tags = new TagSet(tags);
    }

    // Encodes the contact details as a black-on-white QR code bitmap
    public Bitmap createQrCode(int width, int height)
    {
        Bitmap bitmap;
        QRCodeWriter writer = new QRCodeWriter();
        try
        {
            // Fields are joined with '|' in a fixed order, e.g. first "A", last "B", company "C",
            // empty email and website give "A|B|C||"; anything reading the code must split in the
            // same order.
            String contactInfo = String.format("%s|%s|%s|%s|%s", firstName, lastName, company, email, website);
            BitMatrix bitMatrix = writer.encode(contactInfo, BarcodeFormat.QR_CODE, width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Copies the matrix pixel by pixel: set modules become opaque black (0xff000000) and
            // the rest opaque white (0xffffffff).
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff);
        } catch (WriterException e)
        {
            // On an encoding failure a blank bitmap of the requested size is returned instead of
            // throwing, so callers get a bitmap either way.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
    
    public String getId()
    {
        return id;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }
    
    public String getJobTitle() 
    {
        return jobTitle;
    }

    public String getCompany()
    {
        return company;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getWebsite()
    {
        return website;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFacebookId()
    {
        return facebookId;
    }

    public String getBio()
    {
        return bio;
    }

    public String getDisplayName()
    {
        // Joins the names with one space and trims, so an empty last name leaves no trailing
        // space, e.g. "A" and "" give "A"; with a null last name only firstName is trimmed.
        return lastName != null ? (firstName + " " + lastName).trim() : firstName.trim();
    }
    
    public TagSet getTags()
    {
    	return tags;
    }

    public String getFirstTag()
    {
        // Returns the first tag in the set's iteration order, or an empty string when there are
        // none; which tag is first depends on the collection behind getTags.
        if (tags.getTags().isEmpty())
            return "";
        return tags.getTags().iterator().next();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof Attendee)) return false;

        Attendee attendee = (Attendee) o;

        return id.equals(attendee.id);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }
}
