/*
 * Captures the generic type List<ExpertData> so Gson can rebuild the typed list from cached JSON.
 */
package com.velsaren.qandroid.ui.fragment.recommend;

import com.google.gson.reflect.TypeToken;
import com.velsaren.qandroid.io.http.response.SpecialistSearchResponse.QryExperts.ExpertData;

import java.util.List;

final class ExpertListTypeToken extends TypeToken<List<ExpertData>> {
    ExpertListTypeToken(RecommendSectionView recommendSectionView) {
    }
}
