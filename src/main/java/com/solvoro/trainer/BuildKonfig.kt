package com.solvoro.trainer

/**
 * Build settings. Each can be changed at start with a system property of the same name under
 * "trainer." (for example -Dtrainer.apiUrl=http://localhost:9000).
 */
object BuildKonfig {
    /** "prod", "dev" (more logging) or "backStub" (the local ApiClientLocalStub instead of the server). */
    val env: String = System.getProperty("trainer.env") ?: "prod"

    /** The backend's base URL, without the /api path; by default the server on this machine. */
    val apiUrl: String = System.getProperty("trainer.apiUrl") ?: "http://localhost:8787"

    /** Root URL of the Google Tasks API the export uses; by default its replacement on the server on this machine. */
    val tasksApiUrl: String = System.getProperty("trainer.tasksApiUrl") ?: "$apiUrl/"

    val skipCertValidation: Boolean = System.getProperty("trainer.skipCertValidation").toBoolean()
}
