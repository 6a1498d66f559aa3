/*
 * Holds one album group: an id, a display name and an ordered list of image entries. A camera
 * entry, if present, sits at index 0 through addCameraElement. getImageElements and getGroupCount
 * both check only index 0 for a camera entry and leave it out. Two groups are equal when both ids
 * are non-empty and match.
 */
package com.ixdarix.knowchat.bean;

import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：
 * 该类封装了相册内的分组
 *
 */
public class AlbumGroupBean extends BaseBean{
    /** 存储分组下的数据*/
    private ArrayList<AlbumImageBean> elements;
    /** 分组名称*/
    private String groupName;
    /** 分组id*/
    private String groupId;

    /** 所有图片的分组id 此类id也是groupId*/
    public static final String GROUP_ALL_ID = "album_all_id";

    public AlbumGroupBean(String groupId){
        elements = new ArrayList<>();
        this.groupId = groupId;
    }

    /**
     * Inserting at 0 puts the camera entry where the image-only views look for it; a null entry is
     * ignored.
     */
    public void addCameraElement(AlbumImageBean cameraElement){
        if (cameraElement == null) return;
        elements.add(0,cameraElement);
    }

    public void addElement(AlbumImageBean element){
        if (element == null) return;
        elements.add(element);
    }

    /**
     * Appends after the current entries; a null list is ignored.
     */
    public void addElements(List<AlbumImageBean> elements){
        if (elements == null) return;
        this.elements.addAll(elements);
    }

    /**
     * 获取分组下元素列表 包含图库 图片
     * @return 元素列表
     */
    public ArrayList<AlbumImageBean> getElements() {
        // Returns the live list, so changes made by the caller change the group.
        return elements;
    }

    /**
     * 获取该分组下的图片数据 strip之前加的图库
     * @return 图片列表
     */
    public ArrayList<AlbumImageBean> getImageElements(){
        // Copies the list, then drops the first entry only if it is a camera entry; [camera, a, b]
        // gives [a, b], and [a, b] stays [a, b].
        ArrayList<AlbumImageBean> imageElements = new ArrayList<>();
        if (elements != null) {
            imageElements.addAll(elements);
            // 处理图库
            if (!elements.isEmpty() && elements.get(0).isCameraElement()){
                imageElements.remove(0);
            }
        }
        return imageElements;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 获取分组下的图片数量，不计图库元素
     * @return 数量
     */
    public int getGroupCount(){
        // Counts the entries minus a camera entry at index 0: [camera, a, b] gives 2, [a, b] gives
        // 2, and an empty list gives 0.
        if (elements == null || elements.size() <= 0) return 0;
        AlbumImageBean firstElement = elements.get(0);
        int size = elements.size();
        if (firstElement.isCameraElement()){
            size -= 1;
        }
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        AlbumGroupBean albumGroupBean = (AlbumGroupBean) obj;
        if (albumGroupBean == null) return false;
        // If either id is empty by StringUtils.isEmpty the result is false, even when an object is
        // compared with itself.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(albumGroupBean.groupId)) return false;
        return albumGroupBean.groupId.equals(groupId);
    }
}
