/*
 * Registers the app's own binding mapper with the merged mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caltadex.philips.vtr5260.DataBinderMapperImpl());
  }
}
