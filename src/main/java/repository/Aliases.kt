/*
 * Defines aliases, which create no new types. Several pairs name the same class, so their values
 * are interchangeable, for example CategoryRepository and ContentRepository, or HistoryRepository
 * and SessionDao.
 */
package repository

// The view models' names for the data layer's classes (AppComponent hands each the same object).
typealias ContentRepository = app.repository.ContentRepository
/**
 * This is the same type as ContentRepository, not a separate repository.
 */
typealias CategoryRepository = app.repository.ContentRepository
typealias ChannelRepository = app.repository.ChannelRepository
typealias AccountRepository = app.repository.AccountRepository
typealias SectionRepository = app.repository.AccountRepository
typealias UserDao = app.repository.UserDao
typealias FavoriteRepository = app.repository.UserDao
typealias HistoryDao = app.repository.HistoryDao
typealias UserRepository = app.repository.HistoryDao
typealias SessionDao = app.repository.SessionDao
typealias HistoryRepository = app.repository.SessionDao
typealias MovieRepository = app.repository.ChannelDao
typealias CategoryDao = app.repository.CategoryDao
typealias SeriesRepository = app.repository.CategoryDao
