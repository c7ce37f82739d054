/*
 * Gson TypeToken for List<ExpertData>, letting ExpertGridAdapter deserialize its cached expert
 * JSON into typed items.
 */
package com.velsaren.qandroid.ui.fragment.home;

import com.google.gson.reflect.TypeToken;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse;

import java.util.List;

final class ExpertListTypeToken2 extends
        TypeToken<List<SpecialistSearchResponse.QryExperts.ExpertData>> {
    ExpertListTypeToken2(ExpertGridAdapter expertGridAdapter) {
        super();
    }
}
