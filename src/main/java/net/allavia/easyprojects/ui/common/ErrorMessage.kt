package net.allavia.easyprojects.ui.common

/**
 * The error text a view model reports; each message is shown once.
 */
class ErrorMessage : SingleLiveEvent<String>()
