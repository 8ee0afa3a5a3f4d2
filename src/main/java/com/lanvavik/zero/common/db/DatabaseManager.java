/*
 * Keeps a name-to-LiteOrm map in a single instance; the first request for a name opens "name.db"
 * with the application context and later requests return that same object.
 */
package com.lanvavik.zero.common.db;

import com.lanvavik.zero.common.AppContext;
import com.litesuits.orm.LiteOrm;

import java.util.HashMap;
import java.util.Map;

/**
 * One database per account, named after it, opened on first use and kept open.
 */
public final class DatabaseManager {
  private static final DatabaseManager INSTANCE = new DatabaseManager();
  private final Map<String, LiteOrm> databases = new HashMap<>();

  private DatabaseManager() {
  }

  public static DatabaseManager getInstance() {
    return INSTANCE;
  }

  /**
   * Synchronized so two threads asking for a new name at once cannot each open a database for it.
   */
  public synchronized LiteOrm getDatabase(String databaseName) {
    LiteOrm database = databases.get(databaseName);
    if (database == null) {
      database = LiteOrm.newSingleInstance(AppContext.getContext(), databaseName + ".db");
      databases.put(databaseName, database);
    }
    return database;
  }

  public LiteOrm getLiteOrm(String databaseName) {
    return getDatabase(databaseName);
  }

  public LiteOrm openDatabase(String databaseName) {
    return getDatabase(databaseName);
  }
}
