/*
 * Base for data access objects: a subclass sets db_helper, Open then keeps a writable database in
 * db for queries, and Close closes the helper.
 */
package nextcode.nextbus.database.dao;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

import nextcode.nextbus.database.NextcodeDatabaseHelper;

//Classe NextcodeAbstractDAO
public abstract class NextcodeAbstractDAO
{
    protected NextcodeDatabaseHelper db_helper;
    protected SQLiteDatabase         db;

    //Open
    public void Open() throws SQLException
    {
        db = db_helper.getWritableDatabase();
    }

    //Close
    public void Close() throws SQLException
    {
        db_helper.close();
    }
}
