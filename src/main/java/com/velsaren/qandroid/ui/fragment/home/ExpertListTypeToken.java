/*
 * Captures the generic type List<ExpertData> so Gson can rebuild typed elements; the fragment
 * passed to the constructor is not used.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.google.gson.reflect.TypeToken;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;

import java.util.List;

final class ExpertListTypeToken extends TypeToken<List<SpecialistSearchResponse.QryExperts.ExpertData>> {
    ExpertListTypeToken(NewHomePageFragment2 newHomePageFragment2) {
    }
}
