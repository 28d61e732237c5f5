/*
 * Reads and wholesale replaces the stored portfolio list through an ORMLite DAO, by default the
 * one held by the application's database helper.
 */
package net.allavia.easyprojects.db.portfolio

import com.j256.ormlite.dao.Dao
import net.allavia.easyprojects.app.EPApplication

/**
 * Passing a different DAO swaps the storage for every method, since both go through this one
 * field.
 */
class PortfolioDao(private val ormLitePortfolioDao: Dao<Portfolio, Long> =
                     EPApplication.getInstance().helper.portfolioDao) {

    companion object {
        const val idColumn = "id"
        const val portfolioIdColumn = "portfolio_id"
        const val portfolioNameColumn = "portfolio_name"
        const val statusIdColumn = "status_id"
        const val statusNameColumn = "status_name"
        const val isStatusCompletedColumn = "is_status_completed"
        const val canEditColumn = "can_edit"
        const val canDeleteColumn = "can_delete"
    }

    fun getPortfolios(): List<Portfolio> {
        return ormLitePortfolioDao.queryForAll()
    }

    /**
     * Deletes every row, then inserts the given list, so an empty list leaves the table empty and
     * no earlier row survives the call.
     */
    fun savePortfolios(portfolios: List<Portfolio>) {
        ormLitePortfolioDao.deleteBuilder().delete()
        ormLitePortfolioDao.create(portfolios)
    }
}
