/*
 * Keeps favourite wallpapers in one SQLite table, fav, keyed by wallpaper id. addtoFavorite writes
 * a row from a Wallpaper, isFav and removeFav work on the id alone, and getWallpapers reads rows
 * back into Wallpaper objects by column index in the COLUMNS order. Tags are the one field that is
 * not a string, so they go through Gson to JSON text on write and back to List<String> on read.
 */
package com.evleria.photovideomaker.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evleria.photovideomaker.Model.Wallpaper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites, kept in SQLite with the Wallpaper fields that its 9-argument constructor takes;
 * tags are stored as a JSON list.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The order must match the Wallpaper constructor's arguments, since getWallpapers reads by
     * index: 0 is id, 4 the tags, 8 the thumbnail.
     */
    private static final String[] COLUMNS = {"id", "pics_name", "cat_id", "download_count", "pics_tags",
            "pics_colors_name", "category_name", "wallpaper_image", "wallpaper_image_thumb"};
    private final Gson gson = new Gson();

    public DBHelper(Context context) {
        // onCreate runs only when the database file is first made, at version 1.
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so each wallpaper is stored at most once.
        db.execSQL("CREATE TABLE fav (id TEXT PRIMARY KEY, pics_name TEXT, cat_id TEXT, download_count TEXT, pics_tags TEXT, "
                + "pics_colors_name TEXT, category_name TEXT, wallpaper_image TEXT, wallpaper_image_thumb TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFav(String id) {
        Cursor cursor = getReadableDatabase().query("fav", new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        // The key is unique, so the count is 0 or 1.
        boolean fav = cursor.getCount() > 0;
        cursor.close();
        return fav;
    }

    public void addtoFavorite(Wallpaper wallpaper) {
        ContentValues values = new ContentValues();
        values.put("id", wallpaper.getId());
        values.put("pics_name", wallpaper.getPicsName());
        values.put("cat_id", wallpaper.getCatId());
        values.put("download_count", wallpaper.getDownloadCount());
        // Stored as JSON text, e.g. ["bridge","night"], and parsed back in getWallpapers.
        values.put("pics_tags", gson.toJson(wallpaper.getPicsTags()));
        values.put("pics_colors_name", wallpaper.getPicsColorsName());
        values.put("category_name", wallpaper.getCategoryName());
        values.put("wallpaper_image", wallpaper.getWallpaperImage());
        values.put("wallpaper_image_thumb", wallpaper.getWallpaperImageThumb());
        // Adding a stored id replaces its row instead of failing; SQLite's replace deletes and
        // reinserts, so the row takes a new rowid and moves to the end of the rowid order.
        getWritableDatabase().insertWithOnConflict("fav", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFav(String id) {
        // Deleting an id that is not stored removes nothing.
        getWritableDatabase().delete("fav", "id = ?", new String[]{id});
    }

    /**
     * The rows of table in the order they were added; an empty column takes them all, otherwise
     * those whose column equals value. An empty limit sets none.
     */
    public ArrayList<Wallpaper> getWallpapers(String table, String column, String value, String limit) {
        ArrayList<Wallpaper> list = new ArrayList<>();
        // An empty column string means no filter at all.
        boolean all = column.isEmpty();
        // column is written into the SQL text while value is bound as an argument; limit is the
        // text SQLite takes, e.g. "10", and ordering by rowid gives insertion order.
        Cursor c = getReadableDatabase().query(table, COLUMNS, all ? null : column + " = ?", all ? null : new String[]{value},
                null, null, "rowid", limit.isEmpty() ? null : limit);
        while (c.moveToNext()) {
            // Index 4 is pics_tags; the TypeToken gives Gson the generic List<String> type that
            // List.class alone would lose.
            List<String> tags = gson.fromJson(c.getString(4), new TypeToken<List<String>>() {
            }.getType());
            list.add(new Wallpaper(c.getString(0), c.getString(1), c.getString(2), c.getString(3), tags,
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
        }
        // The cursor is closed only after every row has been copied into the list.
        c.close();
        return list;
    }
}
