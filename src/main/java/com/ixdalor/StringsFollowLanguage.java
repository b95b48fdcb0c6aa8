/*
 * Keeps one static table that maps Android resource ids to translated strings or string arrays,
 * loaded from a per-language XML resource, and answers lookups from it. initLanguage fills the
 * table once from the saved language index. setLanguage reloads the table and saves the new index
 * when it differs from the saved one. getString falls back to the normal resource when the table
 * lacks an id and appContext is set. initLanguage or setLanguage must run first, because both
 * lookups read stringTable without a null check. Indexes 0 to 4 each pick a language file, and any
 * other index uses the english file.
 */
package com.ixdalor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.milerix.MySharedPreferences;
import com.gx_jetjat_ul.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StringsFollowLanguage
{

    public StringsFollowLanguage()
    {
    }

    /**
     * Reads the saved index only; it neither loads nor changes the table.
     */
    public static int getLanguage(Context context)
    {
        MySharedPreferences preferences = new MySharedPreferences(context);
        return preferences.getLanguageIndex();
    }

    public static void setApplicationContext(Context context)
    {
        appContext = context;
    }

    public static void initLanguage(Context context)
    {
        // Only the first call loads. Later calls keep the current table even if the saved index
        // has changed, so switching languages has to go through setLanguage.
        if(stringTable == null)
        {
            MySharedPreferences preferences = new MySharedPreferences(context);
            int i = preferences.getLanguageIndex();
            switch(i)
            {
            default:
                stringTable = loadStringTable(context, R.xml.english);
                break;

            case 0:
                stringTable = loadStringTable(context, R.xml.chinese);
                break;

            case 1:
                stringTable = loadStringTable(context, R.xml.english);
                break;

            case 2:
                stringTable = loadStringTable(context, R.xml.french);
                break;

            case 3:
                stringTable = loadStringTable(context, R.xml.spanish);
                break;

            case 4:
                stringTable = loadStringTable(context, R.xml.polski);
                break;
            }
        }
    }

    public static String getString(int i)
    {
        // Ids of string arrays map to String[] values, so looking one up here throws
        // ClassCastException; getStringArray is the lookup for those.
        String s = (String)stringTable.get(i);
        if(null == s && null != appContext)
            s = appContext.getString(i);
        return s;
    }

    public static String[] getStringArray(Context context, int i)
    {
        // Returns null for an id missing from the table, and throws ClassCastException for the id
        // of a plain string.
        return (String[])stringTable.get(i);
    }

    // reads <item> texts until the closing string-array tag
    private static String[] parseStringArray(XmlResourceParser parser)
        throws XmlPullParserException, IOException
    {
        LinkedList<String> items = new LinkedList<String>();
        while(true)
        {
            parser.next();
            // The name is checked after every next call, so the END_TAG of the enclosing
            // string-array ends the list.
            if("string-array".equals(parser.getName()))
                return items.toArray(new String[items.size()]);
            String name = parser.getName();
            int eventType = parser.getEventType();
            // The TEXT event after an item's START_TAG holds the item's value.
            if(eventType == XmlPullParser.START_TAG && name.equals("item"))
            {
                parser.next();
                items.add(parser.getText());
            }
        }
    }

    private static HashMap<Integer, Object> loadStringTable(Context context, int i)
    {
        HashMap<Integer, Object> table = new HashMap<Integer, Object>();
        Resources resources = context.getResources();
        String s = context.getPackageName();
        // Each string or string-array element is read by position: its first attribute is taken as
        // the resource name, and the attribute's own name is fetched and ignored.
        XmlResourceParser parser = context.getResources().getXml(i);
        try
        {
            // On a parse error the entries read so far are still returned.
            for(int j = parser.next(); j != XmlPullParser.END_DOCUMENT; j = parser.next())
            {
                if(j != XmlPullParser.START_DOCUMENT && j != XmlPullParser.END_DOCUMENT)
                {
                	if(j == XmlPullParser.START_TAG)
                    {
                        String tagName = parser.getName();
                        if("string".equals(tagName))
                        {
                            parser.getAttributeName(0);
                            String stringName = parser.getAttributeValue(0);
                            // An empty string element has no TEXT event, so it is skipped.
                            if(parser.next() == XmlPullParser.TEXT)
                            {
                                String text = parser.getText();
                                // getIdentifier turns the name into the app's R.string id, so keys
                                // match the ids callers pass to getString. A name with no matching
                                // resource gives 0, and several such names overwrite one another
                                // under key 0.
                                table.put(resources.getIdentifier(stringName, "string", s), text);
                            }
                        } else
                        if("string-array".equals(tagName))
                        {
                            parser.getAttributeName(0);
                            String arrayName = parser.getAttributeValue(0);
                            // Same lookup in the array type, so keys match R.array ids; an unknown
                            // name also gives 0.
                            int k = resources.getIdentifier(arrayName, "array", s);
                            String items[] = parseStringArray(parser);
                            table.put(k, items);
                        }
                    }
                }
            }

        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        parser.close();
        return table;
    }

    public static void setLanguage(Context context, int i)
    {
        MySharedPreferences preferences = new MySharedPreferences(context);
        int j = preferences.getLanguageIndex();
        // Choosing the index that is already saved does nothing, not even a reload, so a table
        // that initLanguage never loaded stays null in that case.
        if(i != j)
        {
            switch(i)
            {
            case 0:
                stringTable = loadStringTable(context, R.xml.chinese);
                preferences.setLanguageIndex(i);
                break;

            case 1:
                stringTable = loadStringTable(context, R.xml.english);
                preferences.setLanguageIndex(i);
                break;

            case 2:
                stringTable = loadStringTable(context, R.xml.french);
                preferences.setLanguageIndex(i);
                break;

            case 3:
                stringTable = loadStringTable(context, R.xml.spanish);
                preferences.setLanguageIndex(i);
                break;

            case 4:
                stringTable = loadStringTable(context, R.xml.polski);
                preferences.setLanguageIndex(i);
                break;

            // An unknown index is still saved, so a later initLanguage also lands on english
            // through its own default case.
            default:
                stringTable = loadStringTable(context, R.xml.english);
                preferences.setLanguageIndex(i);
                break;
            }
        }
    }

    /**
     * Keys are resource ids; values are String for strings and String[] for string arrays. Each
     * load replaces the whole map.
     */
    public static HashMap<Integer, Object> stringTable;
    /**
     * Used only as the fallback source in getString; it stays null until setApplicationContext is
     * called.
     */
    public static Context appContext = null;

}
