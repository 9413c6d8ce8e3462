-- Database schema (MariaDB, utf8mb4): every table and view the code's SQL names.
-- Load into an empty database: mysql irs < src/main/sql/schema.sql

SET NAMES utf8mb4;

CREATE TABLE tb_config (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_mod VARCHAR(64),
	is_key VARCHAR(128),
	is_value TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_users (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_nick VARCHAR(128),
	is_platform VARCHAR(32),
	is_name VARCHAR(255),
	is_sex VARCHAR(16),
	is_type VARCHAR(16),
	is_email VARCHAR(255),
	is_tel VARCHAR(64),
	is_mobile VARCHAR(64),
	is_password VARCHAR(255),
	is_meta TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_org (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_parent VARCHAR(64),
	is_meta TEXT,
	is_platform VARCHAR(32)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_role (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_orgid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_role_users (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_userid VARCHAR(64),
	is_roleinfo VARCHAR(255),
	is_roleid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_role_tree (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_roleid VARCHAR(64),
	is_treeid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_role_client (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_roleid VARCHAR(64),
	is_clientid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_role_mod (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_modid VARCHAR(64),
	is_roleid VARCHAR(64),
	is_parent VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_tree (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_level INT,
	is_name VARCHAR(255),
	is_parent VARCHAR(64),
	is_locked INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_tree_view (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_parent VARCHAR(64),
	is_treeid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_client (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_address VARCHAR(128),
	is_mac VARCHAR(64),
	is_size VARCHAR(64),
	is_type VARCHAR(16),
	is_meta TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_client_tree (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_treeid VARCHAR(64),
	is_clientid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_act (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_userid VARCHAR(64),
	is_username VARCHAR(255),
	is_url VARCHAR(255),
	is_content MEDIUMTEXT,
	is_status VARCHAR(8),
	is_locked INT,
	is_type INT,
	is_size VARCHAR(64),
	is_runtime INT,
	is_meta TEXT,
	is_created VARCHAR(32),
	is_tempid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_template (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_author VARCHAR(255),
	is_content MEDIUMTEXT,
	is_locked VARCHAR(16),
	is_type VARCHAR(16),
	is_size VARCHAR(64),
	is_meta TEXT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_template_tag (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_template_id VARCHAR(64),
	is_tag VARCHAR(128)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_resource (
	resourceid VARCHAR(64) NOT NULL PRIMARY KEY,
	is_name VARCHAR(255),
	is_type INT,
	is_url VARCHAR(255),
	is_author VARCHAR(255),
	is_meta TEXT,
	is_time VARCHAR(32),
	is_share INT,
	is_status INT,
	is_userid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_playlist_items (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_playlist_id VARCHAR(64),
	is_userid VARCHAR(64),
	is_username VARCHAR(255),
	is_mode INT,
	is_start_date VARCHAR(32),
	is_start_time VARCHAR(32),
	is_stop_date VARCHAR(32),
	is_stop_time VARCHAR(32),
	is_meta MEDIUMTEXT,
	is_advanced_enable INT,
	is_story_id VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE tb_playlist_advanced (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	is_mode INT,
	is_play_days INT,
	is_story_id VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

-- a device with the position it stands in
CREATE VIEW vw_client_tree AS
	SELECT c.*, t.id AS tree_id, t.is_name AS tree_name, t.is_parent AS tree_parent
	FROM tb_client c
	JOIN tb_client_tree ct ON ct.is_clientid = c.id
	JOIN tb_tree t ON t.id = ct.is_treeid;

-- the devices a user reaches through his roles, with their position
CREATE VIEW vw_user_client AS
	SELECT DISTINCT ru.is_userid AS user_id, c.id AS client_id, c.is_address AS client_address,
		c.is_name AS client_name, c.is_mac AS client_mac, c.is_size AS client_size,
		c.is_type AS client_type, c.is_meta AS client_meta,
		t.id AS tree_id, t.is_name AS tree_name, t.is_parent AS tree_parent
	FROM tb_role_users ru
	JOIN tb_role_client rc ON rc.is_roleid = ru.is_roleid
	JOIN tb_client c ON c.id = rc.is_clientid
	JOIN tb_client_tree ct ON ct.is_clientid = c.id
	JOIN tb_tree t ON t.id = ct.is_treeid;

-- a template with each of its tags
CREATE VIEW vw_template_tag AS
	SELECT t.*, g.is_tag
	FROM tb_template t
	JOIN tb_template_tag g ON g.is_template_id = t.id;

-- a theme hung on a node, with the theme's name
CREATE VIEW vw_tree_view AS
	SELECT v.*, t.is_name AS tree_name
	FROM tb_tree_view v
	JOIN tb_tree t ON t.id = v.is_treeid;

-- a role's tree nodes
CREATE VIEW vw_role_tree AS
	SELECT r.id, r.is_roleid AS role_id, t.id AS tree_id, t.is_name AS tree_name, t.is_parent AS tree_parent
	FROM tb_role_tree r
	JOIN tb_tree t ON t.id = r.is_treeid;

-- the functions under each module
CREATE VIEW vw_mod_tree AS
	SELECT f.id, f.is_name AS name, m.id AS tree_id, m.is_name AS tree_name, m.is_parent AS tree_parent
	FROM tb_tree f
	JOIN tb_tree m ON m.id = f.is_parent;

-- a role's functions, with the function's name and its module's
CREATE VIEW vw_user_mod AS
	SELECT rm.id, rm.is_roleid AS role_id, f.id AS mod_id, f.is_name AS mode_name, m.id AS tree_id, m.is_name AS tree_name
	FROM tb_role_mod rm
	JOIN tb_tree f ON f.id = rm.is_modid
	JOIN tb_tree m ON m.id = f.is_parent;

-- the positions a user reaches through his roles, each with its themes
CREATE VIEW vw_user_tree_view AS
	SELECT DISTINCT ru.is_userid AS user_id, p.id AS tree_id, p.is_name AS tree_name, p.is_parent AS tree_parent,
		th.id AS child_id, th.is_name AS child_name
	FROM tb_role_users ru
	JOIN tb_role_tree rt ON rt.is_roleid = ru.is_roleid
	JOIN tb_tree p ON p.id = rt.is_treeid
	JOIN tb_tree_view v ON v.is_parent = p.id
	JOIN tb_tree th ON th.id = v.is_treeid;

INSERT INTO tb_tree (id, is_level, is_name, is_parent, is_locked) VALUES
	('root', 0, '根节点', '-1', 1),
	('position', 1, '发布地点', 'root', 1),
	('mod', 1, '功能模块', 'root', 1);
