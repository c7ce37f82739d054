/*
 * Captures the generic type List<ExpertData> so Gson can deserialise the cached expert list into
 * typed elements; the panel argument is ignored.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.google.gson.reflect.TypeToken;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;

import java.util.List;

final class ExpertListToken extends TypeToken<List<SpecialistSearchResponse.QryExperts.ExpertData>> {
    ExpertListToken(HomeExpertPanel homeExpertPanel) {
    }
}
