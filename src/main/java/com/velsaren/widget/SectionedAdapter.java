/*
 * Lays out sections as one flat list, where each section takes one header row followed by its item
 * rows, and maps each flat position back to a section and an item index. Subclasses supply the
 * section count, the item count of each section and the views. The counts and position lookups are
 * cached in SparseArrays and two ints. Subclasses must call notifyDataSetChanged or
 * notifyDataSetInvalidated after every data change, because those are what clear the caches. For
 * sections with 2 and 3 items, positions 0 and 3 are headers, 1 and 2 are items 0 and 1 of section
 * 0, and 4 to 6 are items 0 to 2 of section 1.
 */
package com.velsaren.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 混合adapter抽象父类
 * 采用sparsearray进行缓存，优化执行效率
 * 
 */
public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionAdapter {
    
    /**
     * Section returned by getSectionForPosition for a position beyond the last row.
     */
    private static int defaultSectionId = 0;
    
    /**
     * Item index returned by getPositionInSection for a position beyond the last row.
     */
    private static int defaultPositionId = 0;
    
    /**
     * 采用稀疏数组进行缓存，提高执行效率
     */
    private SparseArray<Integer> positionToSection = new SparseArray<Integer>();
    
    /**
     * Maps a flat position to its index within its section; header positions store -1.
     */
    private SparseArray<Integer> positionToItem = new SparseArray<Integer>();
    
    /**
     * Maps a section index to its item count, filled on first use by getCachedItemCount.
     */
    private SparseArray<Integer> sectionItemCountCache = new SparseArray<Integer>();
    
    /**
     * -1 means the count has not been computed yet; getCount returns any value of 0 or more as it
     * is.
     */
    private int cachedCount = -1;
    
    /**
     * Uses the same -1 sentinel for the section count.
     */
    private int cachedSectionCount = -1;
    
    /**
     * 返回所有的item总个数
     * 此方法会被AdapterView自动执行
     */
    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        }
        int size = 0;
        // Each section adds its items plus one header, so counts of 2 and 3 give 3 + 4 = 7.
        for (int s = 0; s < getCachedSectionCount(); s++) {
            size += getCachedItemCount(s) + 1;
        }
        cachedCount = size;
        return size;
    }

    @Override
    public void notifyDataSetChanged() {
        // 数据集发生变化，清理所有缓存，准备重新缓存
        positionToSection.clear();
        positionToItem.clear();
        sectionItemCountCache.clear();
        // Resetting to -1 makes getCount and getCachedSectionCount ask the subclass again.
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetInvalidated() {
        // 数据集失效，清理所有缓存，准备重新缓存
        positionToSection.clear();
        positionToItem.clear();
        sectionItemCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final Object getItem(int position) {
        // For a header position the item index is -1, so getChildItem receives -1 there.
        final int sectionIndex = getSectionForPosition(position);
        final int itemIndex = getPositionInSection(position);
        return getChildItem(sectionIndex, itemIndex);
    }

    @Override
    public final long getItemId(int position) {
        // 目前为止没有实现自定义的ItemId，这里都默认返回0
        int section = getSectionForPosition(position);
        int item = getPositionInSection(position);
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only between rows of the same kind, because getItemViewType gives
        // headers and items different types.
        if (isSectionHeader(position)) {
            return getSectionView(getSectionForPosition(position), convertView, parent);
        }
        return getChildView(getSectionForPosition(position), getPositionInSection(position),
                convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            getSectionForPosition(position);
            // Headers are type 1 and items type 0, both below the count of 2 that getViewTypeCount
            // reports, as AdapterView requires.
            return 1;
        }
        int section = getSectionForPosition(position);
        int item = getPositionInSection(position);
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // sectionType和childType
        return 2;
    }

    /**
     * 返回总section的个数
     * 
     * @return 总section的个数
     */
    public abstract int getSectionCount();

    /**
     * 返回指定section的item个数
     * 
     * @param section
     *            给定的section
     * @return 给定section的item总个数
     */
    public abstract int getCountForSection(int section);

    /**
     * 处理总section的view
     * 
     * @param section
     *            给定的section
     * @param convertView
     *            可以重利用的convertView
     * @param parent
     *            convertView的父对象
     * @return 指定section的view
     */
    @Override
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * 获得指定section下指定item的对象（可能是实体类，也可能其他）
     * 
     * @param section
     *            给定的section
     * @param item
     *            给定的item
     * @return 给定位置遇到的对象
     */
    public abstract Object getChildItem(int section, int item);

    /**
     * 返回指定section下指定item的view
     * 
     * @param section
     *            给定的section
     * @param item
     *            给定的item
     * @param convertView
     *            可以重利用的convertView
     * @param parent
     *            convertView的父对象
     * @return 指定位置下的view
     */
    public abstract View getChildView(int section, int item, View convertView, ViewGroup parent);

    /**
     * 给定位置是否是一个section头
     * 
     * @param position
     *            给定的位置
     * @return 给定的位置是否是一个section头
     */
    @Override
    public final boolean isSectionHeader(int position) {
        boolean result = false;
        int size = 0;
        int sectionCount = getCachedSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            // section头算一个，下面每行算一个
            if (position == size) {
                result = true;
                break;
            }
            // The position fell inside the previous section's items, so it is not a header.
            if (position < size) {
                break;
            }
            // 下个section所需的size
            size += getCachedItemCount(s) + 1;
        }
        // A position past the last row ends the loop, so the result is false.
        return result;
    }

    public final int getSectionHeaderViewType() {
        return 0;
    }

    /**
     * 获取缓存后item个数
     * 
     * @param section
     *            给定的section
     * @return 指定section的item个数
     */
    private int getCachedItemCount(int section) {
        // The subclass is asked for each section's count once; after that the count comes from the
        // cache until a notify call clears it.
        final Integer count = sectionItemCountCache.get(section);
        final int result;
        if (count != null) {
            result = count;
        } else {
            result = getCountForSection(section);
            sectionItemCountCache.put(section, result);
        }
        return result;
    }

    /**
     * 获取缓存后section个数
     * 
     * @return 总section个数
     */
    private int getCachedSectionCount() {
        final int result;
        // A negative value from getSectionCount is not cached, so getSectionCount would be called
        // again each time.
        if (cachedSectionCount >= 0) {
            result = cachedSectionCount;
        } else {
            result = getSectionCount();
            cachedSectionCount = result;
        }
        return result;
    }

    /**
     * 指定position所在的section
     * 
     * @param position
     *            给定的position
     * @return position在那个section下
     */
    @Override
    public final int getSectionForPosition(int position) {
        final Integer section = positionToSection.get(position);
        if (section == null) {
            final int sectionCount = getCachedSectionCount();
            int sectionStart = 0;
            for (int s = 0; s < sectionCount; s++) {
                final int sectionSize = 1 + getCachedItemCount(s);
                // Each section spans its header plus its items. With counts 2 and 3, position 4 is
                // outside [0,3) and inside [3,7), giving section 1.
                if (position >= sectionStart && position < sectionStart + sectionSize) {
                    positionToSection.put(position, s);
                    return s;
                }
                sectionStart += sectionSize;
            }
            // Positions beyond the last row map to section 0 and are not cached.
            return defaultSectionId;
        }
        return section;
    }

    /**
     * 指定position所在的section的position
     * 注意这里返回的position的是不包含section段的position
     * 也就是说，position=1所在section的position=0，而不是position=1
     * 
     * @param position
     *            给定的position
     * @return 指定position所在section的position
     */
    public final int getPositionInSection(int position) {
        final Integer pos = positionToItem.get(position);
        if (pos == null) {
            int positionInSection = defaultPositionId;
            final int sectionCount = getCachedSectionCount();
            int sectionStart = 0;
            for (int s = 0; s < sectionCount; s++) {
                final int sectionSize = 1 + getCachedItemCount(s);
                if (position >= sectionStart && position < sectionStart + sectionSize) {
                    // 减去section头所占的一个位置
                    positionInSection = position - sectionStart - 1;
                    positionToItem.put(position, positionInSection);
                    return positionInSection;
                }
                sectionStart += sectionSize;
            }
            // Reached only for positions beyond the last row; returns 0 without caching.
            return positionInSection;
        }
        return pos;
    }
}
