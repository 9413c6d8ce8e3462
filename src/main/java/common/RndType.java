package common;

//随机类型定义
public enum RndType 
{
	RND_NUMBER_ONLY,//随机生成数字
	RND_LETTER_ONLY,//随机生成字母
	RND_ALL//字母与数字组合
}
