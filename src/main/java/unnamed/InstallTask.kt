package unnamed

import kotlinx.coroutines.Job

// The install that ApkInstaller is running: the update and the job downloading and installing it.
class InstallTask(val update: UpdateInfo, val job: Job)
