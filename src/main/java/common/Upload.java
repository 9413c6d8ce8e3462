/*
 * Accepts a multipart upload, stores each accepted file under a dated folder in the web root with
 * a UUID name, records it through TResource, then writes a task file and starts an executable that
 * makes a preview. Form fields and files are read in request order, so a name field only applies
 * to files that come after it. The date parts are computed once at the start and are used for both
 * the folder path and the stored timestamp. Afterwards, typelimt and client choose between a
 * redirect and a JSON-like reply, and any exception during the upload replies with ret:false
 * instead.
 */
package common;

import com.drasalin.fileUpload.listener.myProgressListener;
import com.drasalin.irs.controller.TResource;
import com.drasalin.irs.model.TbResource;
import com.drasalin.irs.model.User;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FilenameUtils;

public class Upload extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of the object.
	 */
	public Upload() {
		super();
	}


	/**
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		PrintWriter out = response.getWriter();
		String typeLimt = Http.GetParameterValue(request, "typelimt");
		String client = Http.GetParameterValue(request, "client");
		if(client==null||client.equals("")){
			client = "pc";
		}
		// -1 is passed as the fallback, and that value later falls to the default branch of the
		// switch.
		int typeValue = Static.StringToInt(typeLimt, -1);
		//保存当前时间
		Calendar calendar = GregorianCalendar.getInstance(); 
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar months are zero-based, so 1 is added before padding, e.g. index 2 gives 3 and
		// then "03"; every part is padded to two digits.
		String month = calendar.get(Calendar.MONTH)+1<10?"0"+(calendar.get(Calendar.MONTH)+1):(calendar.get(Calendar.MONTH)+1)+"";
		String date = calendar.get(Calendar.DAY_OF_MONTH)<10?"0"+calendar.get(Calendar.DAY_OF_MONTH):calendar.get(Calendar.DAY_OF_MONTH)+"";
		String hour = calendar.get(Calendar.HOUR_OF_DAY)<10?"0"+calendar.get(Calendar.HOUR_OF_DAY):calendar.get(Calendar.HOUR_OF_DAY)+"";
		String minute = calendar.get(Calendar.MINUTE)<10?"0"+calendar.get(Calendar.MINUTE):calendar.get(Calendar.MINUTE)+"";
		String second = calendar.get(Calendar.SECOND)<10?"0"+calendar.get(Calendar.SECOND):calendar.get(Calendar.SECOND)+"";
		//文件路径分隔符
		String splitStr = System.getProperty("file.separator");
		//获取项目所在路路径
		String rootPath = request.getSession().getServletContext().getRealPath("/");
		// Appending the separator lets the later concatenations with "var" or "WEB-INF" form child
		// paths, e.g. "/srv/app" becomes "/srv/app/".
		if(!rootPath.endsWith(splitStr)) rootPath += splitStr;
	    String fileTypeStr = "";
	    //实例化文件库对象
	    TbResource tbResource = new TbResource();
	    //获取当前登录用户
	    User user = Http.GetLoginUser(request);
	    String savepath = "";
	    String relativepath = "";
	    String fileName = "";
	    String name = "";
	    //生成UUID
	    String uuid = GetUUID.getUUID();
	  //实例化文物库对象
		TResource tResource = new TResource();
		try {
			int fileType = 0;
			System.out.println("start upload!");
			DiskFileUpload upload = new DiskFileUpload();
			upload.setHeaderEncoding("utf8");//设置编碼
			upload.setProgressListener(new myProgressListener(request));
			// The whole multipart body is parsed up front, and the items come back in the order
			// sent, with fields and files mixed.
			List<FileItem> uploadlist = upload.parseRequest(request);
            Iterator<FileItem> iter = uploadlist.iterator();
            while(iter.hasNext()){
            	FileItem item = iter.next();
            	//表单字段：只取自定义名称
            	if(item.isFormField()){
            		// Only the field called name is kept, decoded as UTF-8, and each one
            		// overwrites the previous value.
            		if(item.getFieldName().equals("name")) name = item.getString("utf-8");
            		continue;
            	}
            	//如果不是表单，文件上传
                if(!item.isFormField()){
                	//获取文件名称
                   fileName = item.getName();
                   //判断文件是否符合规定
                   fileType = FileType.getFileType(fileName);//判断文件格式
					// A code of 0 means FileType did not accept the name, so the file is neither
					// written nor recorded.
					if(fileType == 0){
						System.out.println("上传文件："+item.getName()+"不符合上传格式，请转换格式上传！");
						continue;
					}
					// If no name field came before this file, the query-string parameter of the
					// same name is used.
					if(name==null||name.equals("")) name = request.getParameter("name");
					fileTypeStr = FileType.getExtension(fileName);
					//生成文件新文件名称，每个文件一个UUID
					uuid = GetUUID.getUUID();
				    // Only the original extension is kept, e.g. "a.jpg" becomes "<uuid>.jpg"; a
				    // fresh UUID per file also keeps the task file names apart.
				    fileName = FilenameUtils.getName(uuid+"."+fileTypeStr);
				    if(!fileName.equals("")) {
				    	//文件保存目录
				    	savepath = rootPath + "var" + splitStr + "resource" + splitStr + year + splitStr + month + splitStr + date;
				    	File dir = new File(savepath);
						// 判断上传文件的保存目录是否存在
						if (dir.exists()) {
							System.out.println(savepath + "目录存在");
						} else {
							// 创建目录
							dir.mkdirs();
						}
				    	//当前项目对外路径
				    	relativepath = "/resource/"+ year+"/"+month+"/"+date +"/"+ fileName;
				    	//file Item 类的方法，写入到硬盘中
				    	File saveFilepath = new File(savepath + splitStr + fileName);
				    	item.write(saveFilepath);
				    }
                }
                // The same TbResource object is refilled for each stored file, with a new id every
                // time.
                tbResource.setId(GetUUID.getUUID());
                tbResource.setIsAuthor(user.getName());
                tbResource.setIsUserId(user.getId());
                // With no custom name, the last segment of the client's path is used, splitting on
                // / or \, e.g. "C:\pics\a.jpg" gives "a.jpg".
                if (name==null||name.equals("")) {
                	//切割文件名称
                	String[] names = item.getName().split("[/\\\\]");
                	tbResource.setIsName(names[names.length-1]);
				}else{
					tbResource.setIsName(name);
				}
                tbResource.setIsMeta("");
                tbResource.setIsShare(0);
                tbResource.setIsStatus(0);
                // This builds a 14-character yyyyMMddHHmmss string from the padded parts.
                tbResource.setIsTime(year + month + date + hour + minute + second);      
                tbResource.setIsType(fileType);
                // The stored URL is relative; the check after it treats any reply not starting
                // with {ret:true as a failure and ends the upload with ret:false.
                tbResource.setIsUrl(relativepath);
				//保存文件信息到文物库
				if(!tResource.addResource(tbResource).startsWith("{ret:true")) throw new Exception("resource not saved");
               //生成预览图
                //1.在WEB-INF/classes/task文件夹中生成uuid.txt文件
                //2文件内容为文件所在路径
                String thumPath = rootPath + "WEB-INF"+ splitStr +  "classes"+ splitStr + "task" + splitStr;
                // The preview target mirrors the relative path with backslashes, e.g.
                // "/resource/yyyy/MM/dd/x.jpg" becomes "\resource\yyyy\MM\dd\x.jpg" under
                // var/thumbs.
                String saveto = relativepath.replace("/", "\\");
               	// The task content is two CRLF-separated key=value lines: the saved file and the
               	// thumbnail destination.
               	String content = "source="+savepath+splitStr+fileName+"\r\n"+"saveto="+rootPath+"var"+splitStr+"thumbs"+saveto; 
               	boolean created = creatThumFile(thumPath, uuid+".txt", content);
               	if (created) {
    				//3.调用thumbor.exe文件
					String thumbor = rootPath + "WEB-INF"+ splitStr +  "classes" + splitStr +  "thumbor.exe";
					// The executable is started only after its task file was written.
					RunExe.openExe(thumbor);
				}
            }
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("程序发生错误，抛出异常为 " + ex.getMessage());
			// Returning here skips the redirect step, so the error reply is the whole response.
			out.println("{ret:false, msg:'upload error.'}");
			return;
		}
		try {
			// Any client value other than pc or pad gets an empty response.
			if(client.equals("pc")){
				switch (typeValue) {
				case 1:
					//跳转到照片专家工作室页面
					response.sendRedirect("/irs/usr/story/picitemset.htm?url="+relativepath);
					break;
				case 2:
					//跳转到视频专家工作室页面
					response.sendRedirect("/irs/usr/story/videoitemset.htm?url="+relativepath);
					break;
				case 3:
					//跳转到音频专家工作室页面
					response.sendRedirect("/irs/usr/story/audioitemset.htm?url="+relativepath);
					break;
				case 4:
					//跳转到办公文档工作室页面
					response.sendRedirect("/irs/usr/story/officeitemset.htm?url="+relativepath);
					break;
				case 5:
					//跳转到文本专家工作室页面
					response.sendRedirect("/irs/usr/story/txtitemset.htm?url="+relativepath);
					break;
				default:
					// Every other type, including the -1 fallback, gets the thumbnail URL under
					// /irs/var/thumbs.
					out.println("{ret:true ,url:'/irs/var/thumbs"+relativepath+"'}");
					break;
				}
			}else if(client.equals("pad")){
				out.println("{ret:true ,url:'/irs/var/thumbs"+relativepath+"'}");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Creates the folder and file when they are missing and overwrites the content, since
	 * FileWriter truncates. It returns false on any exception, so the caller does not start the
	 * executable.
	 */
	public boolean creatThumFile(String filePath,String fileName,String content){
		try {
			File f = new File(filePath);
			if (f.mkdirs()) {
				System.out.println("make dirs!!!");
			}
			File  file=new File(filePath+File.separator+fileName);
			if (file.createNewFile()) {
				System.out.println("make file!!!");
			}
			BufferedWriter output = new BufferedWriter(new FileWriter(file));
			output.write(content);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// POST, which multipart uploads use, runs the same handler.
		doGet(request, response);
	}
}
