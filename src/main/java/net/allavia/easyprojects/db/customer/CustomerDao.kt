/*
 * Persists a customer through an injected OrmLite DAO, which defaults to the application helper's
 * customers DAO.
 */
package net.allavia.easyprojects.db.customer

import com.j256.ormlite.dao.Dao

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Customer

class CustomerDao (private val ormLitePortfolioDao: Dao<Customer, Long> = EPApplication.getInstance().helper.customersDao) {

    fun save(customer: Customer) {
        ormLitePortfolioDao.createOrUpdate(customer)
    }
}
