package net.allavia.easyprojects.fragments.timelogs.services.load

interface LoaderTimeLogs {

    fun stopLoad()// dentenemos cualquier servicio que se este ejecutando

    fun loadCache()

    /**
     * Date and id default to -1. pageSize has no default.
     */
    fun loadUpdates(lastTimeLogDate: Long=-1,lastTimeLogId:Long=-1,pageSize:Int)

    fun refresh(pageSize:Int)
}
