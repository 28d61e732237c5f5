/*
 * Maps one row of the portfolio table to a Serializable record for ORMLite; every column name
 * comes from the constants in PortfolioDao, so the entity and the DAO share one spelling of each
 * column.
 */
package net.allavia.easyprojects.db.portfolio

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor, which ORMLite uses
 * to create an instance before filling its fields from a row.
 */
@DatabaseTable(tableName = "portfolio")
data class Portfolio(
        @field:DatabaseField(columnName = PortfolioDao.idColumn, id = true) var id: Long? = null,
        @field:DatabaseField(columnName = PortfolioDao.portfolioIdColumn) val PortfolioID: Long = -1,
        @field:DatabaseField(columnName = PortfolioDao.portfolioNameColumn) val PortfolioName: String = "",
        @field:DatabaseField(columnName = PortfolioDao.statusIdColumn) val StatusId: Long = -1,
        @field:DatabaseField(columnName = PortfolioDao.statusNameColumn) val StatusName: String = "",
        @field:DatabaseField(columnName = PortfolioDao.isStatusCompletedColumn) val IsStatusCompleted: Boolean = false,
        @field:DatabaseField(columnName = PortfolioDao.canEditColumn) val CanEdit: Boolean = false,
        @field:DatabaseField(columnName = PortfolioDao.canDeleteColumn) val CanDelete: Boolean = false
) : Serializable
