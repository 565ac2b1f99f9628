/*
 * Plain data classes for a face detection reply: a list of faces, each with a pixel rectangle and
 * attributes for gender, age and head pose. Field names keep underscore forms such as
 * face_rectangle and pitch_angle, so a mapper that binds JSON keys to field names finds them;
 * renaming a field would then leave it unset. Every nested class is static with an implicit
 * no-argument constructor and setters, so it can be built without an enclosing instance. Any value
 * not set stays at Java's default: null for objects, zero for numbers.
 */
package com.fentavel.lib.response;

import java.util.List;

/**
 * Face++ 人脸检测接口的返回（请求了 age,gender,headpose 属性）
 */
public class FaceDetectionResponse {
    /**
     * Null until set, so check it before iterating.
     */
    private List<FacesBean> faces;

    public List<FacesBean> getFaces() {
        return faces;
    }

    public void setFaces(List<FacesBean> faces) {
        this.faces = faces;
    }

    /**
     * One detected face; its rectangle and attributes can each be null if not set.
     */
    public static class FacesBean {
        private FaceRectangleBean face_rectangle;
        private AttributesBean attributes;

        public FaceRectangleBean getFace_rectangle() {
            return face_rectangle;
        }

        public void setFace_rectangle(FaceRectangleBean face_rectangle) {
            this.face_rectangle = face_rectangle;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public void setAttributes(AttributesBean attributes) {
            this.attributes = attributes;
        }

        /**
         * 人脸框，单位像素
         */
        public static class FaceRectangleBean {
            /**
             * Top and left give the corner nearest the image origin, and width and height the
             * extent, so the right edge is left + width: left 40 and width 120 end at 160.
             */
            private int top;
            private int left;
            private int width;
            private int height;

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }

        /**
         * Holds only these three attributes; any other attribute in a reply has no field here.
         */
        public static class AttributesBean {
            private GenderBean gender;
            private AgeBean age;
            private HeadposeBean headpose;

            public GenderBean getGender() {
                return gender;
            }

            public void setGender(GenderBean gender) {
                this.gender = gender;
            }

            public AgeBean getAge() {
                return age;
            }

            public void setAge(AgeBean age) {
                this.age = age;
            }

            public HeadposeBean getHeadpose() {
                return headpose;
            }

            public void setHeadpose(HeadposeBean headpose) {
                this.headpose = headpose;
            }

            /**
             * "Male" 或 "Female"
             */
            public static class GenderBean {
                /**
                 * Null when not set, so compare by calling equals on the constant string.
                 */
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class AgeBean {
                /**
                 * Zero both when unset and for a reported age of zero.
                 */
                private int value;

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }

            /**
             * 头部姿态角度，单位度
             */
            public static class HeadposeBean {
                /**
                 * Each angle reads 0.0 when not set.
                 */
                private double pitch_angle;
                private double roll_angle;
                private double yaw_angle;

                public double getPitch_angle() {
                    return pitch_angle;
                }

                public void setPitch_angle(double pitch_angle) {
                    this.pitch_angle = pitch_angle;
                }

                public double getRoll_angle() {
                    return roll_angle;
                }

                public void setRoll_angle(double roll_angle) {
                    this.roll_angle = roll_angle;
                }

                public double getYaw_angle() {
                    return yaw_angle;
                }

                public void setYaw_angle(double yaw_angle) {
                    this.yaw_angle = yaw_angle;
                }
            }
        }
    }
}
