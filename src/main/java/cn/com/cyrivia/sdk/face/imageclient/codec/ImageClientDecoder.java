package cn.com.cyrivia.sdk.face.imageclient.codec;

import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;
import cn.com.cyrivia.sdk.face.imageclient.bean.CaptureMessage;
import cn.com.cyrivia.sdk.face.imageclient.bean.CarMessage;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实现图片包的顺粘包和截半包粘
 */
public class ImageClientDecoder extends ByteToMessageDecoder {
    private static final Logger log = LoggerFactory.getLogger(ImageClientDecoder.class);

    private int headTag = 0xCBCBCBCB;
    private byte[] HEAD_MAGIC; // 协议帧头魔数
    private String tag;

    public ImageClientDecoder(String tag) {
        this.tag = tag;
        // The marker matched in decode is the bytes of headTag.
        HEAD_MAGIC = ByteUtil.toHH(headTag);

    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        CameraCaptureImagePushMessage o = null;
        try {
            o = decode(ctx, in);
        } catch (Exception ex) {
            System.out.println(tag + "----------------解码异常---------------" + ex);
            ex.printStackTrace();
            log.error("解码异常", ex);
            // Discards every buffered byte so a frame that keeps failing is not retried forever;
            // scanning resumes on newly arrived data.
            in.clear();
        }
        if (o != null) {
            out.add(o);
        }
    }

    /**
     * 查找帧头并解析一个完整的图片包，数据不足时返回 null
     */
    private CameraCaptureImagePushMessage decode(ChannelHandlerContext ctx, ByteBuf in) {
        final int readable = in.readableBytes();
        if (Global.IS_DEBUG) {
            System.out.println(tag + "----------------decode收到---------------+" + "长度=" + readable);
        }
        // 256 = 4 marker bytes + 252 bytes of fixed fields (20 frame header, 176 capture block, 40
        // vehicle block, 16 trailing bytes). This check runs before scanning, so a marker found
        // late can still leave the fixed fields short; that case ends in the catch below.
        if (readable < 256) {
            return null; // 如果部分可读缓冲区内容连协议头都不完整，则继续接收数据
        }
        boolean found = false;
        int readCount = 0;
        int invalidCount = 0;
        ByteBuf invalidByteBuf = null;
        int matched = 0;

        // readCount counts every byte read, including bytes re-read after a partial match, so the
        // scan stops after readable reads.
        while (readCount < readable) {
            int beginReader;
            matched = 0;
            beginReader = in.readerIndex();
            // The mark stays at the candidate marker start; the resetReaderIndex calls below rely
            // on it to rewind to the marker itself.
            in.markReaderIndex();
            for (int i = 0; i < HEAD_MAGIC.length && readCount < readable; i++) {
                readCount++;
                byte b = in.readByte();
                if (b == HEAD_MAGIC[i]) {
                    matched++;
                    continue;
                }
                // TODO: 应该处理这些无效帧增强容错性
                invalidCount++;
                if (invalidByteBuf == null) {
                    invalidByteBuf = PooledByteBufAllocator.DEFAULT.buffer();
                }
                invalidByteBuf.writeBytes(new byte[]{b});
                break;
            }
            if (matched == HEAD_MAGIC.length) {
                found = true;
                break;
            } else {
                // Slides the window by one byte; resetting to the mark would restart at the same
                // byte and never advance. When the scan budget ran out during the try, the start
                // is kept so a marker cut off there is tried again whole on the next call.
                in.readerIndex(readCount < readable ? beginReader + 1 : beginReader); // 不能用reset
            }
        }
        if (invalidByteBuf != null) {
            invalidByteBuf.release();
        }
        // The reader index stays past the rejected start positions, so those bytes are not scanned
        // again on the next call.
        if (!found) {
            return null; // 所有可读的数据局都不是本协议的数据 丢弃
        }

        System.out.println("----------------图片数据找到头了---------------");
        try {
            /*
            int uiVersion;		//图片版本号，默认为1
            int uiControlLen;	//控制数据的长度，包名和FaceNum宁情况*100+2,如果知足不了，需要增大
            short unWidth;		//图片宽度
            short usHeight;		//图片高度
            int uiFrameNum;		//图片帧序号
            int uiEncFrameSize;	//编码后的字节数
             */
            final int frameStart = in.readerIndex();
            CameraCaptureImagePushMessage msg = new CameraCaptureImagePushMessage();
            msg.setUiVersion(in.readInt());
            msg.setUiControlLen(in.readInt());
            msg.setUsWidth(in.readShort());
            msg.setUsHeight(in.readShort());
            msg.setUiFrameNum(in.readInt());
            msg.setUiEncFrameSize(in.readInt());
            // frameStart is just past the marker, so the marker stays consumed and the next scan
            // cannot match it again. A size of zero passes and yields an empty image; a size above
            // Global.MAX_IMAGE_SIZE is taken as a false or corrupted header, like a negative one.
            if (msg.getUiEncFrameSize() < 0 || msg.getUiEncFrameSize() > Global.MAX_IMAGE_SIZE) {
                System.out.println("---------------图片字节数无效=---------------" + msg.getUiEncFrameSize());
                in.readerIndex(frameStart); // 丢弃该帧头，继续查找下一个帧头
                return null;
            }

            //CaptureMessage
            CaptureMessage cm = getCaptureMessage(in);
            msg.setCaptureMessage(cm);

            //CarMessage
            CarMessage car = getCarMessage(in);
            msg.setCarMessage(car);

            //位置和类型   保留字段
            msg.setUcPicSec(in.readByte());
            msg.setUcDataType(in.readByte());
            msg.setUcNoPlatePic(in.readByte());
            System.out.println("---------------图片保留字段=---------------" + msg.getUcPicSec() + "--" + msg.getUcDataType() + "--" + msg.getUcNoPlatePic());

            msg.setAucReserved(getStringToByteBuf(in, 13));

            System.out.println("---------------图片字节数=---------------" + msg.getUiEncFrameSize());
            // A whole frame needs 256 + uiEncFrameSize bytes from the marker, e.g. 10256 for a
            // 10000-byte image; otherwise rewind to the marker and parse the frame again when more
            // data arrives.
            if (in.readableBytes() >= msg.getUiEncFrameSize()) { //可读数据大于图片帧数据大小
                final byte[] bytes = new byte[msg.getUiEncFrameSize()];
                in.readBytes(bytes);
                msg.setImageBytes(bytes);
                System.out.println("---------------获取数据成功=----------车牌颜色-----" + car.getUcPlateColor());
                return msg;
            } else {
                System.out.println("---------------图片数据不够恢复位置=---------------" + in.readableBytes());
                in.resetReaderIndex();
                System.out.println("---------------图片数据不够恢复位置=---------------" + in.readableBytes());
            }
        } catch (Exception e) {
            System.out.println("---------------解析抓拍数据失败-----" + e.toString());
            e.printStackTrace();
            in.resetReaderIndex();
        }
        return null;
    }

    /**
     * Reads the 176-byte capture block in wire order; field order and widths must match the
     * sender. readByte sign-extends, so a wire value of 0xAA is stored as -86.
     */
    private CaptureMessage getCaptureMessage(ByteBuf in) {
        CaptureMessage cm = new CaptureMessage();
        cm.setSzDevNumber(getStringToByteBuf(in, 16));
        cm.setUcLaneNo(in.readByte());
        cm.setUcDirection(in.readByte());
        //图片类型
        cm.setUcPicType(in.readByte());
        //违章代码
        cm.setUcViolateCode(in.readByte());
        // ByteBuf reads multi-byte integers in network (big-endian) order.
        cm.setUiSnapSec(in.readInt());
        cm.setUiSnapUsec(in.readInt());
        cm.setUcTotalNum(in.readByte());
        cm.setUcRusePIcEn(in.readByte());
        cm.setUcReuseSnapshotIndex(in.readByte());
        cm.setUcSnapshotIndex(in.readByte());
        cm.setUiReuseGroupIndex(in.readInt());
        cm.setUiGroupIndex(in.readInt());
        cm.setUiRedLightOnDiff(in.readInt());
        cm.setUcHighSpeedLimit(in.readByte());
        cm.setUcLowSpeedLimit(in.readByte());

        cm.setUsStadCode(in.readShort());
        cm.setAcRecordNum(getStringToByteBuf(in, 32));
        cm.setUcEncType(in.readByte());
        //车牌号
        cm.setSzLprResult(getStringToByteBuf(in, 28));
        cm.setAucReserved(getStringToByteBuf(in, 67));

        System.out.println("---------------111图片类型=---------------" + cm.getUcPicType());

        return cm;
    }

    /**
     * Reads the 40-byte vehicle block that follows the capture block; signed reads apply here too,
     * e.g. a plate colour of 0xFF becomes -1.
     */
    private CarMessage getCarMessage(ByteBuf in) {
        CarMessage car = new CarMessage();
        /**
         * 图片内容结构
         */
//        int uiVersion;		//图片版本号，默认为1
//        int uiControlLen;	//控制数据的长度，包名和FaceNum宁情况*100+2,如果知足不了，需要增大
//        unsigned short unWidth;		//图片宽度
//        unsigned short usHeight;		//图片高度
//        int uiFrameNum;		//图片帧序号
//        int uiEncFrameSize;	//编码后的字节数
//        char szDevNumber[16];//抓拍相机的ID
//        char ucLaneNo;		//车道号
//        char ucDirection;	//车头方向：0-正向，1-侧向，2-反向
//        //0 车牌照图片 1车辆全景图片 2 缩略图片(行驶) 3 小图算法编码数据 4 车牌定位算法
//        char ucPicType;     //0x00 过车抓拍流需要按车辆逐条写出 0x01 图片流独立写出
//        char ucViolateCode; //违章代码
//        int uiSnapSec; 		//秒，抓拍时间
//        int uiSnapUsec; 	//抓拍时间的毫秒值，微秒值的前三位
//        char ucTotalNum; 	//当前车辆序号
//        char ucRusePIcEn; 	//是否为重复使用的图片，0xAA:重复使用图片， 0x00:全景大图
//        char ucReuseSnapshotIndex; //重复使用车辆抓拍图片的序号
//        char ucSnapshotIndex;//当前车辆的抓拍序号（表示按空间顺序在横向车道上的序号，目前只有在电子警察情况下才能用到），取值从0到255
//        int uiReuseGroupIndex;//重复的抓拍组序号
//        int uiGroupIndex;	//当前组序号
//        int uiRedLightOnDiff;//返回本图片的抓拍时间与红灯已开启时间的时间差，仅对电子警察患上对本参数有效
//        char ucHighSpeedLimit;//限速值
//        char ucLowSpeedLimit;//下限速值
//        unsigned short usStadCode;//工位编号，从 1 开始编号
//        char acRecordNum[32];//测试记录序号（对于超速记录就是采集记录序号），22 字节
//        char ucEncType;		//0xAA－类型码为编码数据时的编码算法类型 0xAA:H264 ,0xBB:MJPEG ,
//        char szLprResult[28];	//车牌识别带地区的车牌号,21 字节
//        char aucReserved[67];	//保留字节

        /**
         * ITS_LPR_RESULTS_S
         */
//        char szLprResult[16];		//车牌最优识别结果
//        unsigned short usLpBox[4];//车牌在大图中的边界，usLpBox[0]:左; usLpBox[1]:上;
//        ;//usLpBox[2]:宽; usLpBox[3]:高;
//        unsigned int uiVehicleId;	//车辆编码(72)
//        unsigned int uiSpeed; 		//实测速度，单位为千米/小时(76) 电子警察中不返回该信息
//        char ucScore;		//车牌置信度(80)
//        char ucLpType;		//0x00:小型汽车; 0x01:大型汽车; 0x02:使馆汽车; 0x03:领馆汽车(81)
//        //0x04: 农用车; 0x05: 摩托车; 0x06: 外籍车辆; 0x07:教练车（圆圈）;
//        //0x08: 教练车（三角）;
//        char ucSnapMode;	//相关车辆车辆模式: 1 byte
//        //0x00:离开模式
//        //0x01:进入模式
//        //0x03:不进入也不离开
//        char ucReserved;	//保留字节 1 byte

        //0x00:蓝; 0x01:黄色; 0x02:白色; 0x03:黑色; 0xFF:未知（超限记录中此信息无效）
        //车身颜色
        car.setUcVehicleColor(in.readByte());
        /**
         * 0x00:未知
         * 0x01:桑塔纳
         * 0x02:捷达
         * 0x03:金杯
         */
        car.setUcVehicleBrand(in.readByte());
        car.setUcVehicleSize(in.readByte());
        //车牌颜色
        car.setUcPlateColor(in.readByte());

        //车牌号
        car.setSzLprResult(getStringToByteBuf(in, 16));
        System.out.println("---------------车牌=---------------" + car.getSzLprResult());
        car.setUsLpBox(new int[]{in.readShort(),
                in.readShort(),
                in.readShort(),
                in.readShort()});

        car.setUiVehicleId(in.readInt());
        System.out.println("---------------车辆ID=---------------" + car.getUiVehicleId());
        car.setUiSpeed(in.readInt());
        car.setUcScore(in.readByte());
        //车辆类型 大型汽车 小型汽车
        car.setUcLpType(in.readByte());
        System.out.println("---------------车辆类型=---------------" + car.getUcLpType());
        car.setUcSnapMode(in.readByte());
        car.setUcReserved(in.readByte());
        return car;
    }

    /**
     * Always consumes exactly length bytes, decoded as GB2312; trim strips NUL and space padding
     * at both ends.
     */
    private String getStringToByteBuf(ByteBuf in, int length) {
        byte[] bytes = new byte[length];
        in.readBytes(bytes);
        return new String(bytes, Charset.forName("gb2312")).trim();
    }
}
