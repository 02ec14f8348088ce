/*
 * Captures the generic type MutableList<MediaTypeModel> so that Gson can deserialize JSON into
 * that list type.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.google.gson.reflect.TypeToken

class MediaListTypeToken : TypeToken<MutableList<MediaTypeModel>>()
