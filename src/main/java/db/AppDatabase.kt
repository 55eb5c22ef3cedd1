/*
 * Local SQLite store for the synced playlist, the EPG and the user's own data. AppDatabase creates
 * every table on first open and is shared as one instance per process. Three DAO classes work on
 * it: StreamDao for channels, movies and series, ProgramDao for programmes and categories, and
 * UserDataDao for favourites, history, sessions, reminders and recordings. Reads go through the
 * list extension, which loads a whole result into memory. Bulk writes go through replace, which
 * swaps rows inside one transaction.
 */
package db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.FavoriteWithData
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Reminder
import com.welbera.dataprovider.models.SeriesResult
import com.welbera.dataprovider.models.SortOrder
import com.welbera.recording.db.Recording

/** The app's local database: the synced playlist and EPG, and what the user keeps (favourites, history, positions, reminders, recordings). */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The three stream tables share one layout, so StreamDao reads any of them with the same
        // column list.
        for (table in listOf("channels", "movies", "series")) {
            // id is INTEGER PRIMARY KEY, so it is also the rowid that unsorted pages order by.
            db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY, name TEXT, image TEXT, category_id INTEGER, added INTEGER, extra INTEGER, ext TEXT)")
        }
        // Keyed on id and type together, so the same id may appear once per content type.
        db.execSQL("CREATE TABLE categories (id INTEGER, type TEXT, name TEXT, PRIMARY KEY (id, type))")
        db.execSQL("CREATE TABLE programs (id INTEGER PRIMARY KEY, channel_id INTEGER, title TEXT, description TEXT, starts INTEGER, ends INTEGER)")
        db.execSQL("CREATE TABLE favorites (type TEXT, stream_id INTEGER, PRIMARY KEY (type, stream_id))")
        // One row per item and type; watching again replaces the row.
        db.execSQL("CREATE TABLE history (type TEXT, stream_id INTEGER, watched_at INTEGER, PRIMARY KEY (type, stream_id))")
        db.execSQL("CREATE TABLE sessions (type TEXT, stream_id INTEGER, position INTEGER, duration INTEGER, status TEXT, updated INTEGER, PRIMARY KEY (type, stream_id))")
        db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY, title TEXT, description TEXT, channel_id INTEGER, channel_name TEXT, starts INTEGER, ends INTEGER)")
        // AUTOINCREMENT ids are never reused, so listing by id descending puts the newest
        // recording first.
        db.execSQL("CREATE TABLE recordings (id INTEGER PRIMARY KEY AUTOINCREMENT, program_id INTEGER, channel_id INTEGER, title TEXT, status TEXT, path TEXT)")
    }

    /**
     * The helper is opened at version 1, so there is no older schema to migrate.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Columns map by position: column 5 feeds catchupDays, and streamId is left to default to id.
     */
    private val channels = StreamDao(this, "channels") { Channel(int(0), string(1), string(2), int(3), int(5)) }
    /**
     * A NULL ext column reads as "mp4"; added comes from column 4.
     */
    private val movies = StreamDao(this, "movies") { Movie(int(0), string(1), string(2), int(3), string(6) ?: "mp4", long(4)) }
    private val series = StreamDao(this, "series") { SeriesResult(int(0), string(1), string(2), int(3), long(4)) }
    private val programs = ProgramDao(this)
    val movieDao get() = movies
    val seriesDao get() = series
    private val user = UserDataDao(this)

    fun liveDao() = channels
    // The names below are the ones the view models' wrappers are built with (AppComponent).
    fun channelDao() = movies
    fun categoryDao() = series
    /**
     * localDao, userDao, historyDao, sessionDao and sessionStateDao all return the same
     * UserDataDao.
     */
    fun localDao() = user
    fun userDao() = user
    fun historyDao() = user
    fun sessionDao() = user
    fun sessionStateDao() = user
    fun catchupDao() = programs
    fun playlistDao() = programs
    fun listCategories(type: String) =
        readableDatabase.list("SELECT id, name, type FROM categories WHERE type = ? ORDER BY name", type) { Category(int(0), string(1)!!, string(2)!!) }

    /**
     * Only rows of this type are deleted before insertion, so other types' categories survive; an
     * empty list clears the type.
     */
    fun replaceCategories(type: String, categories: List<Category>) = replace("categories", "type = ?", arrayOf(type), categories) {
        put("id", it.id); put("type", type); put("name", it.name)
    }

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun get(context: Context) = instance ?: synchronized(this) { instance ?: AppDatabase(context.applicationContext).also { instance = it } }
    }

    /**
     * Deletes the rows matching where, or all rows when where is null, then inserts the new ones
     * in one transaction, so the delete and the inserts commit together.
     */
    fun <T> replace(table: String, where: String?, args: Array<String>?, rows: List<T>, values: ContentValues.(T) -> Unit) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete(table, where, args)
            // CONFLICT_REPLACE lets a later row with the same key overwrite an earlier one instead
            // of failing.
            rows.forEach { db.insertWithOnConflict(table, null, ContentValues().apply { values(it) }, SQLiteDatabase.CONFLICT_REPLACE) }
            // Reached only when nothing threw; without it endTransaction rolls everything back and
            // the old rows stay.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

fun Cursor.int(i: Int) = getInt(i)
fun Cursor.long(i: Int) = getLong(i)
fun Cursor.string(i: Int): String? = getString(i)

/**
 * Binds every argument as its string and reads all c.count rows into a list with the row mapper.
 * use closes the cursor even when mapping throws.
 */
fun <T> SQLiteDatabase.list(sql: String, vararg args: Any, row: Cursor.() -> T): List<T> =
    rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { c -> List(c.count) { c.moveToPosition(it); c.row() } }

/** channels, movies and series share one shape: extra is a channel's catch-up days, ext a movie's container. */
class StreamDao<T : Any>(private val helper: AppDatabase, private val table: String, private val row: Cursor.() -> T) {
    private val columns = "id, name, image, category_id, added, extra, ext"

    fun get(id: Int) = helper.readableDatabase.list("SELECT $columns FROM $table WHERE id = ?", id, row = row).firstOrNull()

    fun recent(limit: Int = 20) = helper.readableDatabase.list("SELECT $columns FROM $table ORDER BY added DESC LIMIT ?", limit, row = row)

    /**
     * Runs one query per id; unknown ids are dropped and the input order is kept.
     */
    fun byIds(ids: List<Int>) = ids.mapNotNull { get(it) }

    /**
     * Substring match: "new" finds "Evening News" under SQLite's default LIKE, which ignores ASCII
     * case; % and _ in the query act as wildcards.
     */
    fun search(query: String, limit: Int, offset: Int) =
        helper.readableDatabase.list("SELECT $columns FROM $table WHERE name LIKE ? ORDER BY name LIMIT ? OFFSET ?", "%$query%", limit, offset, row = row)

    // A category id of 0 or less means every category.
    fun page(categoryId: Int, limit: Int, offset: Int, sort: SortOrder? = null): List<T> {
        // Null or DEFAULT falls to rowid, which is id in these tables; ADDED puts the newest
        // first.
        val order = when (sort) {
            SortOrder.NAME -> "name"
            SortOrder.ADDED -> "added DESC"
            else -> "rowid"
        }
        // Example: categoryId 0, limit 50 and offset 100 return rows 101 to 150 of the whole table
        // in that order.
        return if (categoryId <= 0) {
            helper.readableDatabase.list("SELECT $columns FROM $table ORDER BY $order LIMIT ? OFFSET ?", limit, offset, row = row)
        } else {
            helper.readableDatabase.list("SELECT $columns FROM $table WHERE category_id = ? ORDER BY $order LIMIT ? OFFSET ?", categoryId, limit, offset, row = row)
        }
    }

    /**
     * Each load of the paging source runs page() with the requested size and offset.
     */
    fun category(categoryId: Int, sort: SortOrder? = null): PagingSource<Int, T> = QueryPagingSource { limit, offset -> page(categoryId, limit, offset, sort) }

    /**
     * Replaces the whole table with rows, written by the given column mapper.
     */
    fun replaceAll(rows: List<T>, values: ContentValues.(T) -> Unit) = helper.replace(table, null, null, rows, values)
}

/** Pages a query by offset. */
class QueryPagingSource<T : Any>(private val query: (limit: Int, offset: Int) -> List<T>) : PagingSource<Int, T>() {
    /**
     * With no refresh key, a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val offset = params.key ?: 0
        val items = query(params.loadSize, offset)
        // Example with loadSize 20 at offset 40: a full page gives prev 20 and next 60, and 7
        // items give next null, ending the list. At offset 10, prev would be 0.
        return LoadResult.Page(items, if (offset == 0) null else maxOf(0, offset - params.loadSize),
            if (items.size < params.loadSize) null else offset + items.size)
    }
}

/** The EPG, and the playlist's categories. */
class ProgramDao(private val helper: AppDatabase) {
    fun categories(type: String) = helper.listCategories(type)

    /**
     * Returns programmes that overlap the window. For 10:00–12:00, one running 09:30–10:30 is
     * included, but one ending exactly at 10:00 is not.
     */
    fun getPrograms(channelId: Int, start: Long, end: Long) = helper.readableDatabase.list(
        "SELECT id, channel_id, title, description, starts, ends FROM programs WHERE channel_id = ? AND ends > ? AND starts < ? ORDER BY starts",
        channelId, start, end
    ) { Program(int(0), int(1), string(2), string(3), long(4), long(5)) }

    fun get(id: Int) = helper.readableDatabase.list("SELECT id, channel_id, title, description, starts, ends FROM programs WHERE id = ?", id) {
        Program(int(0), int(1), string(2), string(3), long(4), long(5))
    }.firstOrNull()

    /**
     * Only this channel's programmes are deleted first; an empty list clears the channel's guide.
     */
    fun replaceForChannel(channelId: Int, programs: List<Program>) = helper.replace("programs", "channel_id = ?", arrayOf("$channelId"), programs) {
        put("id", it.id); put("channel_id", it.channelId); put("title", it.title); put("description", it.description)
        put("starts", it.start); put("ends", it.end)
    }
}

/** What the user keeps: favourites, watch history, playback positions, reminders and recordings. */
class UserDataDao(private val helper: AppDatabase) {
    /**
     * Every call asks the helper for the writable database, which SQLiteOpenHelper opens once and
     * then reuses.
     */
    private val db get() = helper.writableDatabase

    /**
     * Adding an existing favourite replaces its row instead of failing.
     */
    fun addFavorite(type: String, id: Int) = db.execSQL("INSERT OR REPLACE INTO favorites (type, stream_id) VALUES (?, ?)", arrayOf(type, id))
    fun removeFavorite(type: String, id: Int) = db.execSQL("DELETE FROM favorites WHERE type = ? AND stream_id = ?", arrayOf(type, id))
    /**
     * Left joins take the name and image from the table matching the favourite's type. A favourite
     * whose stream is no longer synced comes back with both as null. Rows come in rowid order.
     */
    fun favorites() = db.list(
        "SELECT f.type, f.stream_id, COALESCE(c.name, m.name, s.name), COALESCE(c.image, m.image, s.image) FROM favorites f " +
            "LEFT JOIN channels c ON f.type = 'live' AND c.id = f.stream_id LEFT JOIN movies m ON f.type = 'movie' AND m.id = f.stream_id " +
            "LEFT JOIN series s ON f.type = 'series' AND s.id = f.stream_id ORDER BY f.rowid"
    ) { FavoriteWithData(string(0)!!, int(1), string(2), string(3)) }
    fun isFavorite(type: String, id: Int) = db.list("SELECT 1 FROM favorites WHERE type = ? AND stream_id = ?", type, id) { int(0) }.isNotEmpty()

    /**
     * watched_at is the current wall-clock time in milliseconds, which history() sorts newest
     * first.
     */
    fun addHistory(type: String, id: Int) =
        db.execSQL("INSERT OR REPLACE INTO history (type, stream_id, watched_at) VALUES (?, ?, ?)", arrayOf(type, id, System.currentTimeMillis()))
    /**
     * Returns stream ids only, one page at a time.
     */
    fun history(type: String, limit: Int, offset: Int) =
        db.list("SELECT stream_id FROM history WHERE type = ? ORDER BY watched_at DESC LIMIT ? OFFSET ?", type, limit, offset) { int(0) }

    /**
     * One session per item and type; saving again overwrites position, duration, status and
     * updated.
     */
    fun savePosition(type: String, id: Int, position: Long, duration: Long, status: String) = db.execSQL(
        "INSERT OR REPLACE INTO sessions (type, stream_id, position, duration, status, updated) VALUES (?, ?, ?, ?, ?, ?)",
        arrayOf(type, id, position, duration, status, System.currentTimeMillis())
    )
    fun session(type: String, id: Int) =
        db.list("SELECT position, duration, status, updated FROM sessions WHERE type = ? AND stream_id = ?", type, id) { Session(long(0), long(1), string(2)!!, long(3)) }.firstOrNull()

    fun setReminder(reminder: Reminder) = with(reminder) {
        // A reminder with an existing id overwrites the old one.
        db.execSQL("INSERT OR REPLACE INTO reminders (id, title, description, channel_id, channel_name, starts, ends) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf(id, title, description, channelId, channelName, start, end))
    }

    fun recordings() = db.list("SELECT id, program_id, channel_id, title, status, path FROM recordings ORDER BY id DESC") { recording() }
    fun recording(programId: Int) =
        db.list("SELECT id, program_id, channel_id, title, status, path FROM recordings WHERE program_id = ?", programId) { recording() }.firstOrNull()
    /**
     * New recordings start as 'scheduled' with no path; setRecordingStatus later sets status and
     * path together.
     */
    fun addRecording(programId: Int, channelId: Int, title: String) =
        db.execSQL("INSERT INTO recordings (program_id, channel_id, title, status) VALUES (?, ?, ?, 'scheduled')", arrayOf(programId, channelId, title))
    fun setRecordingStatus(id: Int, status: String, path: String?) =
        db.execSQL("UPDATE recordings SET status = ?, path = ? WHERE id = ?", arrayOf(status, path, id))
    fun removeRecording(id: Int) = db.execSQL("DELETE FROM recordings WHERE id = ?", arrayOf(id))

    /**
     * title and status are read with !!, while path may be NULL.
     */
    private fun Cursor.recording() = Recording(int(0), int(1), int(2), string(3)!!, string(4)!!, string(5))
}

/** A saved playback position; watchStatus is "watching" until the end is reached, then "watched". */
data class Session(val position: Long, val duration: Long, val watchStatus: String, val lastWatched: Long)
