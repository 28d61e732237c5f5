/*
 * Gives the app its local SQLite database through ORMLite and serves as the single place that
 * builds, hands out and tears down per-entity data access objects. The first open creates every
 * entity table. Any later version bump drops all of those tables and recreates them empty, so no
 * local rows survive an upgrade. Each getter builds its DAO on first use and caches it in a field
 * until close() clears the cache. deleteDB() closes the connection, removes the database file and
 * then asks DatabaseManager to release its helper.
 */
package net.allavia.easyprojects.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.db.portfolio.Portfolio;
import net.allavia.easyprojects.db.projectStatus.ProjectStatus;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.db.projects.RestProject;
import net.allavia.easyprojects.db.schedule.Holidays;
import net.allavia.easyprojects.db.schedule.Schedule;
import net.allavia.easyprojects.db.taskPriority.TaskPriority;
import net.allavia.easyprojects.db.timer.Timer;
import net.allavia.easyprojects.model.ActualApproval;
import net.allavia.easyprojects.model.AllHierarchyTasks;
import net.allavia.easyprojects.model.Attachments;
import net.allavia.easyprojects.model.Customer;
import net.allavia.easyprojects.model.Members;
import net.allavia.easyprojects.model.MessageApproval;
import net.allavia.easyprojects.model.MessageApprover;
import net.allavia.easyprojects.model.Messages;
import net.allavia.easyprojects.model.Owner;
import net.allavia.easyprojects.model.Presets;
import net.allavia.easyprojects.model.Role;
import net.allavia.easyprojects.model.Status;
import net.allavia.easyprojects.model.Task;
import net.allavia.easyprojects.model.Teams;
import net.allavia.easyprojects.model.User;
import net.allavia.easyprojects.model.assignees.Assignees;
import net.allavia.easyprojects.model.expenses.ExpensePModel;
import net.allavia.easyprojects.model.feeds.FeedEntity;
import net.allavia.easyprojects.model.feeds.ReadFeedsAssignmentsEntity;
import net.allavia.easyprojects.model.feeds.ReadFeedsChatEntity;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.TaskStatuses;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.model.notifications.Notification;
import net.allavia.easyprojects.model.timeLogs.TimeLog;

/**
 * Each DAO field below starts null, is filled by its getter and is reset to null by close().
 * Adding an entity means adding a field, a getter, a create line in makeTables, a drop line in
 * removeTables and a reset line in close().
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * deleteDB repeats this file name as a literal when it opens the database, so both places must
     * change together.
     */
    private static final String DATABASE_NAME = "db.easyprojects";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices with an older stored
     * version. For example, stored 33 against code 34 runs onUpgrade(33, 34), which wipes and
     * rebuilds every table.
     */
    private static final int DATABASE_VERSION = 34;
    /**
     * User and several other entities are keyed by String ids, while most later ones use Long.
     * Each key type must match the id field type of its entity class.
     */
    private Dao<User, String> userDao = null;
    private Dao<Role, Long> roleDao = null;
    private Dao<Task, String> tasksDao = null;
    private Dao<Assignees, String> assigneesDao = null;
    private Dao<ExpensePModel, String> expensesDao = null;
    private Dao<Status, String> statusDao = null;
    private Dao<Members, String> membersDao = null;
    private Dao<Teams, String> teamsDao = null;
    private Dao<TaskStatuses, Long> taskStatusesDao = null;
    private Dao<TaskType, Long> taskTypesDao = null;
    private Dao<Board, Long> boardDao = null;
    private Dao<Messages, Long> messagesDao = null;
    private Dao<Attachments, Long> attachmentsDao = null;
    private Dao<ApiProject, Long> apiProjectDao = null;
    private Dao<RestProject, Long> restProjectDao = null;
    private Dao<Notification, Long> notificationDao = null;
    private Dao<AllHierarchyTasks, Long> allHierarchyTasksDao = null;
    private Dao<FeedEntity, Long> feedEntityDao = null;
    private Dao<ActualApproval, Long> actualApproveDao = null;
    private Dao<MessageApproval, Long> messageApprovalDao = null;
    private Dao<MessageApprover, Long> messageApproverDao = null;
    private Dao<TimeLog, Long> timeLogsDao = null;
    private Dao<Presets, Long> presetsDao = null;
    private Dao<Owner, Long> ownerDao = null;
    private Dao<ReadFeedsChatEntity, Long> readFeedsChatDao = null;
    private Dao<ReadFeedsAssignmentsEntity, Long> readFeedsAssignmentsDao = null;
    private Dao<Timer, Long> timerDao = null;
    private Dao<Schedule, Long> scheduleDao = null;
    private Dao<Holidays, Long> holidaysDao = null;
    private Dao<TaskPriority, Long> taskPriorityDao = null;
    private Dao<Customer, Long> customersDao = null;
    private Dao<Portfolio, Long> portfolioDao = null;
    private Dao<ProjectStatus, Long> projectStatusDao = null;
    /**
     * Kept only so that deleteDB can open and delete the database file.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        // The null argument means the default cursor factory is used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when no database file exists yet.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // A SQLException is printed and swallowed, so a failed create still leaves an opened
            // database, with later tables possibly missing.
            makeTables(connectionSource);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old and new version arguments are ignored, so any version increase gets the same full
     * reset no matter how many versions were skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        try {
            // Dropping must come first. makeTables only creates missing tables, so without the
            // drop the old schema would stay as it was.
            removeTables(connectionSource);
            makeTables(connectionSource);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every getter follows the same pattern. The first call asks ORMLite's getDao for the entity
     * class, which can throw SQLException if the class mapping is invalid. Later calls return the
     * cached instance until close() nulls it.
     */
    public Dao<ReadFeedsChatEntity, Long> getReadFeedsChatDao() throws java.sql.SQLException {
        if (readFeedsChatDao == null) {
            readFeedsChatDao = getDao(ReadFeedsChatEntity.class);
        }
        return readFeedsChatDao;
    }

    public Dao<ReadFeedsAssignmentsEntity, Long> getReadFeedsAssignmentsDao() throws java.sql.SQLException {
        if (readFeedsAssignmentsDao == null) {
            readFeedsAssignmentsDao = getDao(ReadFeedsAssignmentsEntity.class);
        }
        return readFeedsAssignmentsDao;
    }

    /**
     * Returns the cached User DAO, keyed by String. It is built on the first call and rebuilt
     * after close().
     */
    public Dao<User, String> getUserDao() throws java.sql.SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    /**
     * The Customer table is created in makeTables like the others, so this DAO works on both fresh
     * and upgraded databases.
     */
    public Dao<Customer, Long> getCustomersDao() throws java.sql.SQLException {
        if (customersDao == null) {
            customersDao = getDao(Customer.class);
        }
        return customersDao;
    }


    public Dao<Role, Long> getRoleDao() throws java.sql.SQLException {
        if (roleDao == null) {
            roleDao = getDao(Role.class);
        }
        return roleDao;
    }

    /**
     * Task rows are keyed by String, so lookups by id must pass a String, not a number.
     */
    public Dao<Task, String> getTasksDao() throws java.sql.SQLException {
        if (tasksDao == null) {
            tasksDao = getDao(Task.class);
        }
        return tasksDao;
    }

    public Dao<Assignees, String> getAssigneesDao() throws java.sql.SQLException {
        if (assigneesDao == null) {
            assigneesDao = getDao(Assignees.class);
        }
        return assigneesDao;
    }

    /**
     * The expenses getter serves ExpensePModel entities keyed by String.
     */
    public Dao<ExpensePModel, String> getExpensesDao() throws java.sql.SQLException {
        if (expensesDao == null) {
            expensesDao = getDao(ExpensePModel.class);
        }
        return expensesDao;
    }

    public Dao<Status, String> getStatusDao() throws java.sql.SQLException {
        if (statusDao == null) {
            statusDao = getDao(Status.class);
        }
        return statusDao;
    }

    public Dao<Members, String> getMembersDao() throws java.sql.SQLException {
        if (membersDao == null) {
            membersDao = getDao(Members.class);
        }
        return membersDao;
    }

    public Dao<Teams, String> getTeamsDao() throws java.sql.SQLException {
        if (teamsDao == null) {
            teamsDao = getDao(Teams.class);
        }
        return teamsDao;
    }

    /**
     * TaskStatuses, TaskType and Board use Long keys and all belong to the kanban model package.
     */
    public Dao<TaskStatuses, Long> getTaskStatusesDao() throws java.sql.SQLException {
        if (taskStatusesDao == null) {
            taskStatusesDao = getDao(TaskStatuses.class);
        }
        return taskStatusesDao;
    }

    public Dao<TaskType, Long> getTaskTypesDao() throws java.sql.SQLException {
        if (taskTypesDao == null) {
            taskTypesDao = getDao(TaskType.class);
        }
        return taskTypesDao;
    }

    public Dao<Board, Long> getBoardDao() throws java.sql.SQLException {
        if (boardDao == null) {
            boardDao = getDao(Board.class);
        }
        return boardDao;
    }

    public Dao<Messages, Long> getMessagesDao() throws java.sql.SQLException {
        if (messagesDao == null) {
            messagesDao = getDao(Messages.class);
        }
        return messagesDao;
    }

    public Dao<Attachments, Long> getAttachmentsDao() throws java.sql.SQLException {
        if (attachmentsDao == null) {
            attachmentsDao = getDao(Attachments.class);
        }
        return attachmentsDao;
    }

    /**
     * Despite its general name, this getter returns the DAO for ApiProject. RestProject has its
     * own getter just below.
     */
    public Dao<ApiProject, Long> getProjectDao() throws java.sql.SQLException {
        if (apiProjectDao == null) {
            apiProjectDao = getDao(ApiProject.class);
        }
        return apiProjectDao;
    }

    public Dao<RestProject, Long> getRestProjectDao() throws java.sql.SQLException {
        if (restProjectDao == null) {
            restProjectDao = getDao(RestProject.class);
        }
        return restProjectDao;
    }

    /**
     * The Notification table is also emptied through clearTableNotification without touching this
     * cached DAO.
     */
    public Dao<Notification, Long> getNotificationDao() throws java.sql.SQLException {
        if (notificationDao == null) {
            notificationDao = getDao(Notification.class);
        }
        return notificationDao;
    }

    public Dao<AllHierarchyTasks, Long> getAllHierarchyTasksDao() throws java.sql.SQLException {
        if (allHierarchyTasksDao == null) {
            allHierarchyTasksDao = getDao(AllHierarchyTasks.class);
        }
        return allHierarchyTasksDao;
    }

    public Dao<FeedEntity, Long> getFeedEntityDao() throws java.sql.SQLException {
        if (feedEntityDao == null) {
            feedEntityDao = getDao(FeedEntity.class);
        }
        return feedEntityDao;
    }

    /**
     * Returns the cached ActualApproval DAO, stored in the actualApproveDao field.
     */
    public Dao<ActualApproval, Long> getActualApproveDao() throws java.sql.SQLException {
        if (actualApproveDao == null) {
            actualApproveDao = getDao(ActualApproval.class);
        }
        return actualApproveDao;
    }

    public Dao<MessageApproval, Long> getMessageApprovalDao() throws java.sql.SQLException {
        if (messageApprovalDao == null) {
            messageApprovalDao = getDao(MessageApproval.class);
        }
        return messageApprovalDao;
    }

    public Dao<MessageApprover, Long> getMessageApproverDao() throws java.sql.SQLException {
        if (messageApproverDao == null) {
            messageApproverDao = getDao(MessageApprover.class);
        }
        return messageApproverDao;
    }

    public Dao<Presets, Long> getPresetsDao() throws java.sql.SQLException {
        if (presetsDao == null) {
            presetsDao = getDao(Presets.class);
        }
        return presetsDao;
    }

    public Dao<Owner, Long> getOwnerDao() throws java.sql.SQLException {
        if (ownerDao == null) {
            ownerDao = getDao(Owner.class);
        }
        return ownerDao;
    }

    /**
     * Returns the cached TimeLog DAO, built on first use like the other getters.
     */
    public Dao<TimeLog, Long> getTimeLogsDao() throws java.sql.SQLException {
        if (timeLogsDao == null) {
            timeLogsDao = getDao(TimeLog.class);
        }
        return timeLogsDao;
    }

    public Dao<Timer, Long> getTimerDao() throws java.sql.SQLException {
        if (timerDao == null) {
            timerDao = getDao(Timer.class);
        }
        return timerDao;
    }

    public Dao<Schedule, Long> getScheduleDao() throws java.sql.SQLException {
        if (scheduleDao == null) {
            scheduleDao = getDao(Schedule.class);
        }
        return scheduleDao;
    }

    public Dao<Holidays, Long> getHolidaysDao() throws java.sql.SQLException {
        if (holidaysDao == null) {
            holidaysDao = getDao(Holidays.class);
        }
        return holidaysDao;
    }

    /**
     * SQLException here is the imported java.sql.SQLException, the same type the other getters
     * name in full.
     */
    public Dao<TaskPriority, Long> getTaskPriorityDao() throws SQLException {
        if (taskPriorityDao == null) {
            taskPriorityDao = getDao(TaskPriority.class);
        }
        return taskPriorityDao;
    }

    public Dao<Portfolio, Long> getPortfolioDao() throws SQLException {
        if (portfolioDao == null) {
            portfolioDao = getDao(Portfolio.class);
        }
        return portfolioDao;
    }

    /**
     * Last getter in the file. Its field is reset in close() like all the others.
     */
    public Dao<ProjectStatus, Long> getProjectStatusDao() throws SQLException {
        if (projectStatusDao == null) {
            projectStatusDao = getDao(ProjectStatus.class);
        }
        return projectStatusDao;
    }

    /**
     * Deletes every row of the given entity's table but keeps the table and its schema. It uses
     * this helper's inherited connection source. Failures are only printed, so callers cannot tell
     * whether the clear worked. Passing a class that has no table ends up in the printed
     * exception.
     */
    public void clearTable(Class cl) {
        try {
            TableUtils.clearTable(connectionSource, cl);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createTableIfNotExists makes every line idempotent, so rerunning this on a partly built
     * database only adds the missing tables. The method is synchronized on the helper, the same
     * lock removeTables and deleteDB use, so none of them runs while another is in progress. The
     * first SQLException stops the sequence, and the remaining tables are not created.
     */
    private synchronized void makeTables(ConnectionSource connectionSource) throws java.sql.SQLException {
        // Tables are created in this fixed order, one statement per entity. A new entity line can
        // go anywhere in the list.
        TableUtils.createTableIfNotExists(connectionSource, User.class);
        TableUtils.createTableIfNotExists(connectionSource, Role.class);
        TableUtils.createTableIfNotExists(connectionSource, Task.class);
        TableUtils.createTableIfNotExists(connectionSource, Assignees.class);
        TableUtils.createTableIfNotExists(connectionSource, Status.class);
        TableUtils.createTableIfNotExists(connectionSource, Members.class);
        TableUtils.createTableIfNotExists(connectionSource, Teams.class);
        TableUtils.createTableIfNotExists(connectionSource, Messages.class);
        TableUtils.createTableIfNotExists(connectionSource, Attachments.class);
        TableUtils.createTableIfNotExists(connectionSource, RestProject.class);
        TableUtils.createTableIfNotExists(connectionSource, ApiProject.class);
        TableUtils.createTableIfNotExists(connectionSource, Notification.class);
        TableUtils.createTableIfNotExists(connectionSource, AllHierarchyTasks.class);
        TableUtils.createTableIfNotExists(connectionSource, FeedEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, MessageApproval.class);
        TableUtils.createTableIfNotExists(connectionSource, MessageApprover.class);
        TableUtils.createTableIfNotExists(connectionSource, ActualApproval.class);
        TableUtils.createTableIfNotExists(connectionSource, TimeLog.class);
        TableUtils.createTableIfNotExists(connectionSource, ExpensePModel.class);
        TableUtils.createTableIfNotExists(connectionSource, TaskStatuses.class);
        TableUtils.createTableIfNotExists(connectionSource, Board.class);
        TableUtils.createTableIfNotExists(connectionSource, TaskType.class);
        TableUtils.createTableIfNotExists(connectionSource, Presets.class);
        TableUtils.createTableIfNotExists(connectionSource, Owner.class);
        TableUtils.createTableIfNotExists(connectionSource, ReadFeedsChatEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, ReadFeedsAssignmentsEntity.class);
        TableUtils.createTableIfNotExists(connectionSource, Timer.class);
        TableUtils.createTableIfNotExists(connectionSource, Schedule.class);
        TableUtils.createTableIfNotExists(connectionSource, Holidays.class);
        TableUtils.createTableIfNotExists(connectionSource, TaskPriority.class);
        TableUtils.createTableIfNotExists(connectionSource, Customer.class);
        TableUtils.createTableIfNotExists(connectionSource, Portfolio.class);
        // ProjectStatus is the last table created and matches the last DAO field and getter.
        TableUtils.createTableIfNotExists(connectionSource, ProjectStatus.class);
    }

    /**
     * The true flag tells ORMLite to ignore errors, so a table that does not exist yet, such as
     * one added in this version, does not stop the drops for the rest.
     */
    private synchronized void removeTables(ConnectionSource connectionSource) throws java.sql.SQLException {
        // Dropping discards all rows, so any data needed after an upgrade must be fetched again.
        TableUtils.dropTable(connectionSource, User.class, true);
        TableUtils.dropTable(connectionSource, Role.class, true);
        TableUtils.dropTable(connectionSource, Task.class, true);
        TableUtils.dropTable(connectionSource, Assignees.class, true);
        TableUtils.dropTable(connectionSource, Status.class, true);
        TableUtils.dropTable(connectionSource, Members.class, true);
        TableUtils.dropTable(connectionSource, Teams.class, true);
        TableUtils.dropTable(connectionSource, Messages.class, true);
        TableUtils.dropTable(connectionSource, Attachments.class, true);
        TableUtils.dropTable(connectionSource, RestProject.class, true);
        TableUtils.dropTable(connectionSource, ApiProject.class, true);
        TableUtils.dropTable(connectionSource, Notification.class, true);
        TableUtils.dropTable(connectionSource, AllHierarchyTasks.class, true);
        TableUtils.dropTable(connectionSource, FeedEntity.class, true);
        // The approval tables are dropped in a slightly different order than they are created.
        // This works because each drop is independent and ignores errors.
        TableUtils.dropTable(connectionSource, ActualApproval.class, true);
        TableUtils.dropTable(connectionSource, MessageApproval.class, true);
        TableUtils.dropTable(connectionSource, MessageApprover.class, true);
        TableUtils.dropTable(connectionSource, TimeLog.class, true);
        TableUtils.dropTable(connectionSource, ExpensePModel.class, true);
        TableUtils.dropTable(connectionSource, TaskStatuses.class, true);
        TableUtils.dropTable(connectionSource, Board.class, true);
        TableUtils.dropTable(connectionSource, TaskType.class, true);
        TableUtils.dropTable(connectionSource, Presets.class, true);
        TableUtils.dropTable(connectionSource, Owner.class, true);
        TableUtils.dropTable(connectionSource, ReadFeedsChatEntity.class, true);
        TableUtils.dropTable(connectionSource, ReadFeedsAssignmentsEntity.class, true);
        TableUtils.dropTable(connectionSource, Timer.class, true);
        TableUtils.dropTable(connectionSource, Schedule.class, true);
        TableUtils.dropTable(connectionSource, Holidays.class, true);
        TableUtils.dropTable(connectionSource, TaskPriority.class, true);
        TableUtils.dropTable(connectionSource, Customer.class, true);
        TableUtils.dropTable(connectionSource, Portfolio.class, true);
        // ProjectStatus is the last table dropped. makeTables then recreates all of them in its
        // own order.
        TableUtils.dropTable(connectionSource, ProjectStatus.class, true);
    }

    /**
     * Works like clearTable(Notification.class), but goes through the helper that EPApplication
     * returns instead of this instance. It therefore clears through that helper's connection
     * source.
     */
    public void clearTableNotification() {
        try {
            // Only the rows are removed. The table stays in place, so the Notification DAO keeps
            // working afterwards.
            TableUtils.clearTable(EPApplication.getInstance().getHelper().connectionSource, Notification.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with makeTables and removeTables so the file is not deleted in the middle of a
     * schema change.
     */
    public synchronized void deleteDB() {
        // This opens or creates the database file with the same name as DATABASE_NAME, giving a
        // fresh handle.
        SQLiteDatabase database = context.openOrCreateDatabase("db.easyprojects", 16, null);
        // The current connection source is closed first, quietly, so a close failure does not stop
        // the deletion.
        connectionSource.closeQuietly();
        // The helper's connection source is replaced by one wrapping the handle opened above. That
        // handle is closed on the next line, so DAOs from this helper should not be used after
        // deleteDB.
        connectionSource = new AndroidConnectionSource(database);
        database.close();
        // Removes the database file, so the next helper to open it runs onCreate and builds empty
        // tables.
        context.deleteDatabase(DATABASE_NAME);
        // Hands off to DatabaseManager's releaseHelper once the file is gone.
        DatabaseManager.Companion.getInstance().releaseHelper();
    }

    /**
     * Lets the superclass close its connection source first, then clears every cached DAO. After a
     * reopen, each getter then builds a DAO on the new connection instead of returning one bound
     * to the closed one.
     */
    @Override
    public void close() {
        super.close();
        // Each DAO field needs its reset line here, or its getter would keep returning a DAO bound
        // to the old connection.
        userDao = null;
        roleDao = null;
        tasksDao = null;
        assigneesDao = null;
        statusDao = null;
        membersDao = null;
        teamsDao = null;
        messagesDao = null;
        taskStatusesDao = null;
        taskTypesDao = null;
        attachmentsDao = null;
        apiProjectDao = null;
        restProjectDao = null;
        expensesDao = null;
        notificationDao = null;
        allHierarchyTasksDao = null;
        feedEntityDao = null;
        actualApproveDao = null;
        messageApprovalDao = null;
        messageApproverDao = null;
        timeLogsDao = null;
        boardDao = null;
        presetsDao = null;
        ownerDao = null;
        readFeedsChatDao = null;
        readFeedsAssignmentsDao = null;
        timerDao = null;
        scheduleDao = null;
        holidaysDao = null;
        taskPriorityDao = null;
        customersDao = null;
        portfolioDao = null;
        // projectStatusDao is the last field reset, matching the last getter.
        projectStatusDao = null;
    }
}
