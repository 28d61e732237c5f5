package net.allavia.easyprojects.ui.showAttach

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.Attachments
import net.allavia.easyprojects.repository.activity.ActivityRepository
import net.allavia.easyprojects.repository.projects.ProjectMessagesRepository
import net.allavia.easyprojects.ui.common.BaseViewModel
import net.allavia.easyprojects.utils.AmplitudeUtils

/**
 * ShowAttachViewModel - Gestiona la lógica y datos para la visualización de adjuntos a pantalla completa.
 *
 * Responsabilidades:
 * - Carga de la lista de adjuntos (ActivityRepository para tareas, ProjectMessagesRepository para proyectos)
 * - Gestión del adjunto actualmente visible: posición, nombre de archivo e ID
 * - Caché de Bitmaps de imágenes descargadas (ArrayList<Pair<Long, Bitmap>>)
 * - Eliminación de adjuntos existentes.
 * - Estado del permiso de almacenamiento (Storage Check)
 */
class ShowAttachViewModel : BaseViewModel() {

    private var taskId: Long = -1L
    private var projectId: Long = -1L

    private val _listIdsDeleteAttaches = MutableLiveData<HashSet<Long>>()
    private val _currentPos = MutableLiveData<Int>()
    private val _currentIdAttach = MutableLiveData<Long>()
    private val _currentFileName = MutableLiveData<String>()

    private val _listAttachments = MutableLiveData<List<Attachments>>()
    private val _listBitmapsAttachments = MutableLiveData<ArrayList<Pair<Long, Bitmap>>>()

    private val _isCanUseStorage = MutableLiveData<Boolean>()
    private val _isCheckPermission = MutableLiveData<Boolean>()

    /** Repositorio para leer los adjuntos de las tareas */
    private val taskRepository = ActivityRepository()

    /** Repositorio para leer los adjuntos de los proyectos */
    private val projectRepository = ProjectMessagesRepository()

    /** Identificadores de adjuntos que han sido borrados */
    val listIdsDeleteAttaches: LiveData<HashSet<Long>>
        get() = _listIdsDeleteAttaches

    /** Posición del adjunto actual en el listado */
    val currentPos: LiveData<Int>
        get() = _currentPos

    /** Identificador del adjunto en visualización */
    val currentIdAttach: LiveData<Long>
        get() = _currentIdAttach

    /** Nombre del archivo del adjunto en visualización */
    val currentFileName: LiveData<String>
        get() = _currentFileName

    /** Lista de todos los adjuntos de la tarea o proyecto actual */
    val listAttachments: LiveData<List<Attachments>>
        get() = _listAttachments

    /** Caché en memoria con los mapas de bits de adjuntos ya cargados */
    val listBitmapsAttachments: LiveData<ArrayList<Pair<Long, Bitmap>>>
        get() = _listBitmapsAttachments

    /** Indica si se puede usar el almacenamiento del dispositivo */
    val isCanUseStorage: LiveData<Boolean>
        get() = _isCanUseStorage

    /** Indica si debe comprobarse el permiso de almacenamiento */
    val isCheckPermission: LiveData<Boolean>
        get() = _isCheckPermission

    /**
     * Inicializa el visor con los ID recibidos. Solo tiene efecto en la primera inicialización.
     */
    fun initViewModel(
        attachId: Long = -1L,
        taskId: Long = -1L,
        projectId: Long = -1L,
    ) {
        // This guard keeps the state across repeated calls, for example when the view is
        // recreated. Later IDs are ignored.
        if (isFirstInit) {
            // Storage stays unavailable and the permission check pending until setCanUseStorage
            // reports otherwise.
            _isCanUseStorage.value = false
            _isCheckPermission.value = true
            _listBitmapsAttachments.value = arrayListOf()
            this.taskId = taskId
            this.projectId = projectId
            _currentIdAttach.value = attachId
            isFirstInit = false
        }
    }

    override fun onResume() {
    }

    /**
     * Verifica si el adjunto actual puede ser borrado.
     * En caso afirmativo y con conexión lanza `deleteAttach()`; si no, muestra un error.
     */
    fun prepareDelete() {
        val attachment = _listAttachments.value?.find { it.id == _currentIdAttach.value }
        // An attachment that is not in the list is treated as not deletable.
        if (attachment?.isCanDelete == true) {
            // Without a connection nothing is deleted and no error is set here.
            if (EPApplication.isNetworkStateConnection()) {
                deleteAttach()
            }
        } else {
            _errorMessage.value = EPApplication.getInstance().getString(R.string.error_delete)
        }
    }

    /**
     * Notifica el estado del permiso del almacenamiento y recupera la lista completa de adjuntos.
     */
    fun setCanUseStorage(isCanUse: Boolean) {
        _isCanUseStorage.value = isCanUse
        // Every permission update triggers a fresh load of the list.
        loadAttachments()
    }

    /**
     * Obtiene los adjuntos de la tarea o proyecto vigente según qué ID se haya pasado como parámetro.
     */
    private fun loadAttachments() {
        // A task ID takes precedence. Without one, project attachments are requested even when
        // projectId is still -1.
        if (taskId != -1L) {
            compositeDisposable.add(
                taskRepository.getAttachments(taskId)
                    .subscribe(
                        {
                            setAttachments(it)
                        },
                        { handleError(it) }
                    )
            )
        } else {
            compositeDisposable.add(
                projectRepository.getProjectsAttachments(projectId)
                    .subscribe(
                        {
                            setAttachments(it)
                        },
                        { handleError(it) }
                    )
            )
        }
    }

    /**
     * Almacena los adjuntos obtenidos y calcula el índice y nombre correspondientes a visualizar.
     */
    private fun setAttachments(attachments: List<Attachments>) {
        _listAttachments.value = attachments
        // -1 means no attachment was requested, so the position is not looked up.
        if (_currentIdAttach.value != null && _currentIdAttach.value != -1L) {
            val attachment = _listAttachments.value?.find { it.id == _currentIdAttach.value }
            if (attachment != null) {
                _currentPos.value = _listAttachments.value?.indexOf(attachment) ?: 0
                _currentFileName.value = attachment.fileName
            }
        }
        // Reached when no position has been set yet, or after selectPosAttach on an empty list
        // stored -1.
        if ((_currentPos.value ?: -1) == -1 && _listAttachments.value?.isNotEmpty() == true) {
            _currentPos.value = 0
            _currentFileName.value =
                _listAttachments.value?.get(0)?.fileName ?: EPApplication.getInstance().getString(
                    R.string.attachments
                )
            // The scroll listener skips selectPosAttach when the snapped page equals currentPos, so
            // the id must follow the position here or delete and save miss the shown attachment.
            _currentIdAttach.value = _listAttachments.value?.get(0)?.id ?: -1L
        }
    }

    /**
     * Guarda en memoria la imagen de un adjunto si aún no está almacenada.
     */
    fun setBitmap(
        bitmap: Bitmap,
        idAttach: Long,
    ) {
        // Only one bitmap per attachment ID is kept, so the first one stored wins and later ones
        // are ignored.
        if (_listBitmapsAttachments.value?.find { it.first == idAttach } == null) {
            val newList = _listBitmapsAttachments.value ?: arrayListOf()
            newList.add(Pair(idAttach, bitmap))
            // The same list is reassigned so LiveData notifies observers even though only its
            // content changed.
            _listBitmapsAttachments.value = newList
        }
    }

    /**
     * Elimina el adjunto actual y actualiza las listas internas de visualización correspondientes.
     */
    private fun deleteAttach() {
        val idDelete = listAttachments.value?.find { it.id == currentIdAttach.value }?.id
        setLoading(true)
        val idList = arrayListOf<Long>()
        idList.add(idDelete ?: -1)
        compositeDisposable.add(
            taskRepository.deleteAttachments(idList)
                .subscribe(
                    { success ->
                        if (success.first != null && success.second != null) {
                            _errorMessage.value = success.second
                        }
                        AmplitudeUtils.logAttachmentDeleted()
                        // The ID is recorded as deleted before the list is filtered, so observers
                        // see the deletion before the selection changes.
                        setDeleteId(idDelete ?: -1)
                        updateListAfterDelete(idDelete ?: -1)
                        setLoading(false)
                    },
                    {
                        handleError(it)
                        setLoading(false)
                    }
                )
        )
    }

    /**
     * Registra un nuevo identificador de adjunto eliminado.
     */
    private fun setDeleteId(id: Long) {
        val idsSet = _listIdsDeleteAttaches.value ?: hashSetOf()
        idsSet.add(id)
        // Reassigned for the same reason: it notifies observers. Because it is a set, the same ID
        // is never recorded twice.
        _listIdsDeleteAttaches.value = idsSet
    }

    /**
     * Elimina de la lista en memoria el adjunto ya removido y selecciona el primero restante.
     */
    private fun updateListAfterDelete(id: Long) {
        val updateList = _listAttachments.value as ArrayList<Attachments>
        _listAttachments.value = updateList.filter { it.id != id }
        if (_listAttachments.value?.isNotEmpty() == true) {
            // Focus always moves to the first remaining item, not to a neighbour. If the list
            // becomes empty, position, name and ID keep the deleted item's values.
            selectPosAttach(0)
        }
    }

    /**
     * Define la posición del adjunto en foco y actualiza su nombre e identificador.
     */
    fun selectPosAttach(pos: Int) {
        if (_listAttachments.value?.isNotEmpty() == true) {
            this._currentPos.value = pos
            // Precondition: pos must be in 0 until the list size. The item at pos sets both the
            // file name and the attachment ID.
            _listAttachments.value!!.toList()[pos].apply {
                _currentFileName.value = fileName
                _currentIdAttach.value = id
            }
        } else {
            _currentPos.value = -1
            _currentFileName.value =
                EPApplication.getInstance().getString(R.string.attachments)
            _currentIdAttach.value = -1L
        }
    }
}
