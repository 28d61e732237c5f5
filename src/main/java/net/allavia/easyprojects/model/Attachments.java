/*
 * Describes one file attached to a task, project or message, in three forms at once. Gson fills it
 * from server JSON through the SerializedName keys, ORMLite stores it in the attachments table
 * through the DatabaseField columns, and Android passes it between components as a Parcelable. The
 * column-name constants are the names the table uses, so queries can refer to the same strings.
 * Download bookkeeping (loadingId and progress) goes through the DownloadableAttachment accessors.
 * The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package net.allavia.easyprojects.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.allavia.easyprojects.enums.AttachmentState;
import net.allavia.easyprojects.model.expenses.DownloadableAttachment;

@DatabaseTable(tableName = "attachments")
public class Attachments implements Parcelable, DownloadableAttachment {

    /**
     * Column names for the fields below; the annotations use these same constants, so changing a
     * value changes the stored column name.
     */
    public static final String ATTACHMENT_ID = "id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_LENGTH = "file_length";
    public static final String VERSION = "version";
    public static final String HAS_THUMBNAIL = "has_thumbnail";
    public static final String THUMBNAIL_URL = "thumbnail_url";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String CAN_DELETE = "can_delete";
    public static final String TASK_ID = "task_id";
    public static final String PROJECT_ID = "project_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String STATE = "state";
    public static final String LOADING_ID = "loading_id";

    /**
     * Primary key taken as-is from the server's Id rather than generated by the database, so two
     * attachments with the same server id map to one row.
     */
    @SerializedName("Id")
    @DatabaseField(columnName = ATTACHMENT_ID, id = true)
    private long id;

    @SerializedName("FileName")
    @DatabaseField(columnName = FILE_NAME)
    private String fileName;

    @SerializedName("FileType")
    @DatabaseField(columnName = FILE_TYPE)
    private String fileType;

    @SerializedName("FileLength")
    @DatabaseField(columnName = FILE_LENGTH)
    private int fileLength;

    @SerializedName("Version")
    @DatabaseField(columnName = VERSION)
    private int version;

    @SerializedName("HasThumbnail")
    @DatabaseField(columnName = HAS_THUMBNAIL)
    private boolean hasThumbnail;

    @SerializedName("ThumbnailUrl")
    @DatabaseField(columnName = THUMBNAIL_URL)
    private String thumbnailUrl;

    @SerializedName("DownloadUrl")
    @DatabaseField(columnName = DOWNLOAD_URL)
    private String downloadUrl;

    @SerializedName("CanDelete")
    @DatabaseField(columnName = CAN_DELETE)
    private boolean canDelete;

    /**
     * Task and project links are plain int columns, and unlike the fields above no JSON key is
     * declared for them.
     */
    @DatabaseField(columnName = TASK_ID)
    private int taskId;

    @DatabaseField(columnName = PROJECT_ID)
    private int projectId;

    /**
     * Foreign key to the owning message: foreignAutoCreate makes ORMLite insert the Messages row
     * when this attachment is saved with an unsaved message, and foreignAutoRefresh loads the full
     * message whenever the attachment is read.
     */
    @DatabaseField(columnName= MESSAGE_ID, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Messages messages;

    /**
     * Enum column with no JSON key; ORMLite stores the enum by its name unless a data type says
     * otherwise.
     */
    @DatabaseField(columnName = STATE)
    private AttachmentState state;

    /**
     * The value -1 is both the field initializer and the column default, so objects built in code
     * and rows inserted without this column both start at -1.
     */
    @DatabaseField(columnName = LOADING_ID, dataType = DataType.LONG, defaultValue = "-1")
    private long loadingId = -1;

    /**
     * Progress has no column, so it exists only in memory and in the parcel; after a reload from
     * the database it is 0.
     */
    private int progress;

    /**
     * Neither flag is stored in the table or written to the parcel, so both are false after a
     * reload or after crossing a parcel.
     */
    private boolean fromGallery = false;
    private boolean fromCamera = false;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public Attachments() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; the messages link, state and the
     * two source flags are not in the parcel and keep their defaults.
     */
    protected Attachments(Parcel in) {
        id = in.readLong();
        fileName = in.readString();
        fileType = in.readString();
        fileLength = in.readInt();
        version = in.readInt();
        // Booleans travel as a single byte, and any nonzero byte reads as true.
        hasThumbnail = in.readByte() != 0;
        thumbnailUrl = in.readString();
        downloadUrl = in.readString();
        canDelete = in.readByte() != 0;
        taskId = in.readInt();
        projectId = in.readInt();
        // loadingId and progress are carried along so a download in progress keeps its tracking
        // values after being handed to another component.
        loadingId = in.readLong();
        progress = in.readInt();
    }

    /**
     * Android uses this creator to rebuild Attachments objects and arrays from a parcel; it just
     * delegates to the parcel constructor.
     */
    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel in) {
            return new Attachments(in);
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    /**
     * Accessors marked Override implement DownloadableAttachment, letting download code read and
     * set the id, name, URL, loadingId and progress without depending on this class.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public int getFileLength() {
        return fileLength;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHasThumbnail() {
        return hasThumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getProjectId() {
        return projectId;
    }

    public Messages getMessages() {
        return messages;
    }

    @Override
    public long getLoadingId() {
        return loadingId;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    public AttachmentState getState() {
        return state;
    }

    public boolean isFromGallery() {
        return fromGallery;
    }

    public boolean isFromCamera() {
        return fromCamera;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setHasThumbnail(boolean hasThumbnail) {
        this.hasThumbnail = hasThumbnail;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    @Override
    public void setLoadingId(long loadingId) {
        this.loadingId = loadingId;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(AttachmentState state) {
        this.state = state;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public void setFromCamera(boolean fromCamera) {
        this.fromCamera = fromCamera;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each added field needs a matching write here and a read at the same position in the parcel
     * constructor, or every later field is read out of place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeInt(fileLength);
        dest.writeInt(version);
        // Written as 1 or 0 so the constructor's nonzero test restores the same boolean.
        dest.writeByte((byte) (hasThumbnail ? 1 : 0));
        dest.writeString(thumbnailUrl);
        dest.writeString(downloadUrl);
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeInt(taskId);
        dest.writeInt(projectId);
        dest.writeLong(loadingId);
        dest.writeInt(progress);
    }
}
