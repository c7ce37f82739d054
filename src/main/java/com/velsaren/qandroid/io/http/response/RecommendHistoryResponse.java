/*
 * Holds a service's past results: period rows with hit and match counts and rates, plus per-day
 * rate points.
 */
package com.velsaren.qandroid.io.http.response;

import java.io.Serializable;
import java.util.List;

public class RecommendHistoryResponse extends BaseResponse{
    
    public ListHistoryData qry_srv_analysis;
    
    public class ListHistoryData{
        public List<HistoryData> data;
        public List<DayDatas> days_datas;
    }
    
    /**
     * Only HistoryData implements Serializable, and being non-static it also writes its enclosing
     * response when serialized.
     */
    public class HistoryData implements Serializable{
       public String total_rate;
       public String hit_num;
       public long start_time;
       public long end_time;
       public String match_num;
       public double srv_rate;
    }
    
    public class DayDatas{
       public double srv_rate;
       public long start_time;
    }
}
