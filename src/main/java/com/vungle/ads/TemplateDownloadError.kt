package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk

/**
 * Failed to download the template resource error.
 *
 * @param msg The message of the error
 */
public class TemplateDownloadError(msg: String) :
    VungleError(Sdk.SDKError.Reason.TEMPLATE_DOWNLOAD_ERROR, msg)
