package fatal.fightmod.w2.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StartActivity extends Activity {

	private String fileName = "ccdata";// 状态文件名
	private String key = "state";// 状态键
	private String noticeTitle = "游戏提示";// 提示框标题
	private String noticeMsg = "第一次进入需要解压数据，请稍后...";// 提示信息
	/**
	 * Read from the stored flag in onCreate; true means extraction already finished once.
	 */
	private boolean once = false;// 首次默认是没安装
	private boolean failed = false;// 解压出错时下次启动重新解压
	/**
	 * "$$Da", "$$Sd" and "$$pack" are tokens that getPath swaps for the data directory, the
	 * external storage root and the package name.
	 */
	private String da = "$$Da";// 安装位置内部存储
	private String sd = "$$Sd";// 安装位置外部存储
	private String pack = "$$pack";
	private String assetsData = "data.cfbe";// assets下的数据压缩文件名
	private String assetsObb = "obb.cfbe";// assets下的obb压缩文件名

	private ProgressDialog progressDialog;
	/**
	 * The message is sent only after ccplaydata returns, so the flag is saved and the welcome
	 * screen opens only after extraction. A failed extraction saves false, so the next start
	 * tries again.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			SharedPreferences sharedPre = getSharedPreferences(fileName,
					MODE_PRIVATE);

			Editor editor = sharedPre.edit();// 获取编辑器

			editor.putBoolean(key, !failed);
			editor.commit();// 用于存储设置的参数
			startWelcome();
		}
	};

	private void startWelcome() {
		// 启动主界面
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		this.finish();// 结束本Activity
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			String[] datas = getAssets().list("");
			List<String> dataList = Arrays.asList(datas);

			// Extraction is skipped only when both archives are absent. If listing the assets
			// fails, the code falls through to the flag check.
			if (!dataList.contains(assetsData) && !dataList.contains(assetsObb)) {
				this.startWelcome();

				return;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		SharedPreferences share = this.getSharedPreferences(this.fileName,
				MODE_PRIVATE);
		once = share.getBoolean(this.key, false);

		if (once) {
			startWelcome();
		} else {
			progressDialog = new ProgressDialog(this);// 创建进度条
			progressDialog.setProgress(0);
			progressDialog.setProgress(1);
			progressDialog.setTitle(noticeTitle);
			progressDialog.setMessage(noticeMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Unzipping runs off the main thread so the progress dialog stays responsive. The
			// handler brings completion back.
			new Thread() {

				@Override
				public void run() {
					super.run();
					ccplaydata();

					Message msg = new Message();
					mHandler.sendMessage(msg);
				}
			}.start();
		}
	}

	// 获取默认安装路径
	public String getPath(String str) {
		// 内部存储安装路径（/data/data） location＝$$Da
		str = str.replace(da, "/data/data");
		// 外部存储安装路径（/sdcard/） location＝$$Sd
		str = str.replace(sd, Environment.getExternalStorageDirectory()
				.toString());
		str = str.replace(pack, getPackageName());
		return str;
	}

	// 解压文件到指定路径
	private void ccplaydata() {
		// For example, "$$Da/$$pack/" becomes "/data/data/<package name>/" after getPath.
		String newPath = da + "/" + pack + "/";
		copyfile(newPath, assetsData);

		copyfile(sd + "/", assetsObb);
	}

	/**
	 * Unzips the asset oldfile under newpath. Files already on disk are left alone, so a rerun
	 * only fills gaps; each file is written under a ".part" name first and renamed once whole, so
	 * a cut-off copy is never left under its real name. newpath must end in "/" because entry
	 * names are appended directly.
	 */
	private void copyfile(String newpath, String oldfile) {
		int i = 0;
		InputStream in = null;
		AssetManager am = getAssets();
		newpath = getPath(newpath);
		File f = new File(newpath);
		if (!f.exists()) {
			f.mkdirs();
		}
		try {
			in = am.open(oldfile);
			ZipInputStream zfile = new ZipInputStream(in);
			try {
				ZipEntry ze;
				while ((ze = zfile.getNextEntry()) != null) {
					File entryFile = new File(newpath + ze.getName());
					if (!entryFile.exists()) {
						if (ze.isDirectory()) {
							entryFile.mkdirs();// 根据ZIP文件中包含的路径创建目录
							continue;
						} else {
							byte data[] = new byte[2048];

							// 先创建父目录
							File pFile = new File(entryFile.getParent());
							if (!pFile.exists()) {
								pFile.mkdirs();
							}
							File part = new File(entryFile.getPath() + ".part");
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(part), 2048);
							try {
								// -1 marks the end of the current entry, not the whole archive.
								while ((i = zfile.read(data, 0, data.length)) != -1) {
									bos.write(data, 0, i);
								}
								bos.flush();
							} finally {
								bos.close();
							}
							part.renameTo(entryFile);
						}
					}
				}

			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			} finally {
				zfile.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the finished activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
