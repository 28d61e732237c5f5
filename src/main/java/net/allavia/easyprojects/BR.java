/*
 * Maps each property name to its own int id, numbered 0 to 111 with no gaps and in character-code
 * order of the names, so uppercase letters sort before lowercase ones and the underscore-led _all
 * comes first. Every field is a compile-time constant, so Java copies its value into each class
 * that reads it. Adding or renaming a name shifts the numbers of all later names, and classes
 * built against the old numbers must be recompiled to match.
 */
package net.allavia.easyprojects;

public class BR {
    /**
     * Id 0 sorts first because '_' (code 95) comes before every lowercase letter; in Data Binding,
     * a change reported with this id stands for a change to all properties.
     */
    public static final int _all = 0;
    public static final int amount = 1;
    public static final int billable = 2;
    public static final int billed = 3;
    public static final int businessIntelligenceSelect = 4;
    public static final int canCreateProject = 5;
    public static final int countAttaches = 6;
    public static final int countTimeLogs = 7;
    public static final int date = 8;
    /**
     * Worked example of the ordering: dateTask gets 9 and dates gets 10 because at the fifth
     * character 'T' (84) is lower than 's' (115).
     */
    public static final int dateTask = 9;
    public static final int dates = 10;
    public static final int description = 11;
    public static final int descriptionHint = 12;
    public static final int downloadProgress = 13;
    public static final int duration = 14;
    public static final int endDate = 15;
    public static final int expensesSelect = 16;
    public static final int fileName = 17;
    public static final int handler = 18;
    public static final int hasSecondParent = 19;
    public static final int iconResourceId = 20;
    public static final int idTask = 21;
    public static final int inboxSelect = 22;
    public static final int isActive = 23;
    public static final int isActiveItem = 24;
    public static final int isActiveTab = 25;
    public static final int isAddAssigneesVisible = 26;
    public static final int isAddNewTimeLog = 27;
    public static final int isAssigneesVisible = 28;
    public static final int isAttachmentsVisible = 29;
    public static final int isBillable = 30;
    public static final int isCanChangeStatus = 31;
    public static final int isCanDone = 32;
    public static final int isCanEdit = 33;
    /**
     * isCancelVisible (34) comes after isCanEdit (33) since 'E' (69) is below 'c' (99), the same
     * case rule as dateTask and dates.
     */
    public static final int isCancelVisible = 34;
    public static final int isChecked = 35;
    public static final int isCheckedPushes = 36;
    public static final int isCheckedVisibleIdTasks = 37;
    public static final int isCheckedVisibleUnfinishedPredecessors = 38;
    public static final int isDependency = 39;
    public static final int isDisableFields = 40;
    public static final int isDividerVisible = 41;
    public static final int isDoneAssignee = 42;
    public static final int isEmptyAttaches = 43;
    public static final int isEmptyDataAfterSearch = 44;
    public static final int isEmptyList = 45;
    public static final int isEmptyPage = 46;
    public static final int isEmptyTasksPage = 47;
    public static final int isImage = 48;
    public static final int isLoading = 49;
    public static final int isNewMsgs = 50;
    /**
     * Follows isNewMsgs because the fourth characters compare 'e' before 'o'; where words begin
     * and end in a name plays no part.
     */
    public static final int isNoEmptyApprovers = 51;
    public static final int isNoEmptyImages = 52;
    public static final int isNoEmptyMembers = 53;
    public static final int isOneAttachFile = 54;
    public static final int isOnlyEndDate = 55;
    public static final int isOverdue = 56;
    public static final int isOverdueDate = 57;
    public static final int isProcessing = 58;
    public static final int isProjectNameVisible = 59;
    public static final int isRequestApprovalTitleVisible = 60;
    public static final int isRequestApprovalVisible = 61;
    public static final int isSendMessageVisible = 62;
    public static final int isShowTaskName = 63;
    public static final int isToday = 64;
    public static final int isTodayDate = 65;
    public static final int isVisibleAttachButton = 66;
    public static final int isVisibleBottomDivider = 67;
    /**
     * Comes after isVisibleBottomDivider since 'o' precedes 't' at the second letter of the word
     * where the two names differ.
     */
    public static final int isVisibleBtnShowMore = 68;
    public static final int isVisibleCheckBox = 69;
    public static final int isVisibleDate = 70;
    public static final int isVisibleDivider = 71;
    public static final int isVisibleDividerSection = 72;
    public static final int isVisibleIdTask = 73;
    public static final int isVisibleIndicatorInbox = 74;
    public static final int isVisibleProjectName = 75;
    public static final int isVisibleSaveBtn = 76;
    public static final int isVisibleSpentTime = 77;
    public static final int isVisibleTotal = 78;
    public static final int kanbanSelect = 79;
    public static final int myAssignmentsSelect = 80;
    /**
     * A name that is a prefix of others sorts before them, so name takes 81 and nameApprover
     * through nameTask take 82 to 90.
     */
    public static final int name = 81;
    public static final int nameApprover = 82;
    public static final int nameAssignee = 83;
    public static final int nameColumn = 84;
    public static final int nameHint = 85;
    public static final int nameMember = 86;
    public static final int nameProject = 87;
    public static final int nameSection = 88;
    public static final int nameSort = 89;
    public static final int nameTask = 90;
    public static final int parentName = 91;
    public static final int projectName = 92;
    public static final int recentProjectsExists = 93;
    public static final int recentViewsExists = 94;
    public static final int requestApprovalSpanned = 95;
    public static final int roleApprover = 96;
    public static final int roleMember = 97;
    public static final int sectionName = 98;
    public static final int statusTask = 99;
    public static final int taskDatesProcessing = 100;
    public static final int taskName = 101;
    public static final int textDescription = 102;
    public static final int time = 103;
    public static final int timeLogsSelect = 104;
    public static final int titleToolbar = 105;
    public static final int total = 106;
    public static final int userEmail = 107;
    public static final int userName = 108;
    public static final int value = 109;
    public static final int valueEnabled = 110;
    /**
     * Highest id, 111, making 112 ids in all; a new name slots in at its sorted place and raises
     * the id of every name after it by one.
     */
    public static final int versionApp = 111;
}
