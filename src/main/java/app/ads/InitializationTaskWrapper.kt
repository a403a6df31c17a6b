package app.ads

import ads_mobile_sdk.BaseInitTask

/**
 * Initialization task backed by the given initialization task provider.
 */
class InitializationTaskWrapper(
    initializationTaskProvider: InitTaskProvider
) : BaseInitTask(initializationTaskProvider, false)
